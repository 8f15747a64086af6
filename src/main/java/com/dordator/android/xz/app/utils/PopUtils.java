/*
 * Shows PopupWindows anchored to a view. Both showCustomPop variants inflate a layout and pass the
 * inflated view, then the new window, to the caller's onGets. They let the window close on an
 * outside touch or Back, and either place it at a fixed offset above the anchor or, when an
 * onSetShowLoacation was given to the constructor, leave placement to that callback.
 * showTehangCmsPop instead shows a centred WebView page sized from the screen and closed by its
 * tv_close view.
 */
package com.dordator.android.xz.app.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordator.android.core.LogUtil;
import com.dordator.android.xz.R;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.UrlConfig;

public class PopUtils {
    private PopupWindow popwd;
    /**
     * Set only by the one-argument constructor; when it is null, showCustomPop uses its built-in
     * offset.
     */
    onSetShowLoacation onSetShowLoacation;

    onGets onGets;

    public interface onSetShowLoacation {
        void onSet(PopupWindow pop, View view);
    }

    public PopUtils() {
    }

    public PopUtils(onSetShowLoacation onSetShowLoacation) {
        this.onSetShowLoacation = onSetShowLoacation;
    }

    public interface onGets {
        void onGetPopView(PopupWindow pop);

        void onGetPopLayoutView(View view);
    }

    /**
     * 显示自定义的popWindow
     */
    public void showCustomPop(Context mContext, final View view, final int PopLayout, onGets onget) {
        onGets = onget;
        View contentView = LayoutInflater.from(mContext).inflate(PopLayout, null);
        // Runs before the window exists, so the caller can bind views inside the layout first.
        onget.onGetPopLayoutView(contentView);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Runs before the window is shown, so the caller can keep it and dismiss it later, e.g.
        // from a click listener.
        onget.onGetPopView(popupWindow);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int height = view.getHeight(); // 动态获取到高度 (单位 ： px)
        int width = view.getWidth();    // 动态获取到宽度 (单位 ： px)
        if (onSetShowLoacation == null) {
            // A 400×100 px anchor gives offsets (400−120)/2 = 140 and −100−150 = −250, so the
            // popup's top sits 150 px above the anchor's top.
            popupWindow.showAsDropDown(view, (width - 120) / 2, -height - 150, Gravity.CENTER_HORIZONTAL);
        } else {
            onSetShowLoacation.onSet(popupWindow, view);
        }
    }

    /**
     * 显示自定义的popWindow
     */
    public void showCustomPop(Context mContext, final View view, final int PopLayout, int layoutParmsW, int layoutParmsH, onGets onget) {
        onGets = onget;
        View contentView = LayoutInflater.from(mContext).inflate(PopLayout, null);
        onget.onGetPopLayoutView(contentView);
        // Same flow as the variant above; only the window size comes from the caller, in pixels or
        // as a LayoutParams constant such as WRAP_CONTENT.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                layoutParmsW, layoutParmsH, true);
        onget.onGetPopView(popupWindow);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int height = view.getHeight(); // 动态获取到高度 (单位 ： px)
        int width = view.getWidth();    // 动态获取到宽度 (单位 ： px)
        if (onSetShowLoacation == null) {
            popupWindow.showAsDropDown(view, (width - 120) / 2, -height - 150, Gravity.CENTER_HORIZONTAL);
        } else {
            onSetShowLoacation.onSet(popupWindow, view);
        }
    }

    /**
     * PopLayout must contain a WebView with id webViewShow and a view with id tv_close, since both
     * are used without a null check.
     */
    public void showTehangCmsPop(final Context mContext, final View view, final int PopLayout, String id) {
        View contentView = LayoutInflater.from(mContext).inflate(PopLayout, null);
        WebView webViewShow = (WebView) contentView.findViewById(R.id.webViewShow);
        TextView tv_close = (TextView) contentView.findViewById(R.id.tv_close);
        webViewShow.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Followed links stay in this WebView, and each is reloaded with the web-view path
                // appended to its URL.
                view.loadUrl(url + HttpUtil.getWebViewPath(mContext));
                return true;
            }
        });
        // For id "42", the URL is ZIXUN_DETAIL, then the web-view path, then "&id=42".
        String url = UrlConfig.ZIXUN_DETAIL + HttpUtil.getWebViewPath(mContext) + "&id=" + id;
        LogUtil.e(url);
        webViewShow.loadUrl(url);

        int width = ScreenUtils.getScreenWidth(mContext);
        int height = ScreenUtils.getScreenHeight(mContext);

        // A 1080×1920 px screen gives an 880×1620 px window.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                width - 200, height - 300, true);
        popupWindow.setTouchable(true);
        // Outside touches do not close this window, so it is dismissed through tv_close.
        popupWindow.setOutsideTouchable(false);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // Centred in the window that holds view, with no offset.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
