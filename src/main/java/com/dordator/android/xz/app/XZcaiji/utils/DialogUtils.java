/*
 * Builds and shows three kinds of dialogs. The first is an anchored popup that shows a web page,
 * the second an update dialog that hands its views and Dialog back to the caller, and the third an
 * input dialog that returns the typed text. The update and input dialogs store the caller's
 * listener in a public field, and their click handlers call back through that field. The update
 * dialog also keeps a per-instance flag that stops its confirm button from firing twice. Callers
 * should use one DialogUtils per dialog, because a second call replaces the stored listener.
 */
package com.dordator.android.xz.app.XZcaiji.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.android.core.App;
import com.dordator.android.core.LogUtil;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.utils.keyboradUtils;
import com.dordator.android.xz.app.widget.EasyDialog;
import com.dordator.android.xz.app.widget.views.ProgressButton;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.UrlConfig;

/**
 * 描述： Dlg工具类
 */
public class DialogUtils {

    /**
     * Callbacks for showCustomDialog. getContentView and getDlg run once before the dialog is
     * shown. okClik runs on the first tap of btn_progress only. ignoreClik and cancelClik are not
     * invoked by showCustomDialog.
     */
    public interface onDlgClikLisener {

        void getContentView(View contentView);

        void getDlg(Dialog dialog);

        void okClik(View v);

        void ignoreClik(View v);

        void cancelClik(View v);
    }

    /**
     * Set by showCustomDialog on each call. The click handlers read this field, so a later call on
     * the same instance redirects the earlier dialog's callbacks.
     */
    public onDlgClikLisener onDlgClikLisener;

    /**
     * Becomes true after the first confirm tap. Once set, later taps on btn_progress do nothing
     * for the rest of this instance's life.
     */
    private boolean btn_progress_click = false;

    public DialogUtils() {

    }

    /**
     * Shows an EasyDialog positioned from the given anchor view and loads a web page for the given
     * id into its WebView. tv_close is the button that dismisses it.
     */
    public void showThDialog(Context mContext, View view, String id) {
        EasyDialog dlog = new EasyDialog(mContext);
        dlog.setLayoutResourceId(R.layout.layout_pop_cms)
                .setBackgroundColor(0xFF555555)
                .setLocationByAttachedView(view)
                .setGravity(0)
                .setAnimationAlphaShow(600, 0.0f, 1.0f)
                .setAnimationAlphaDismiss(600, 1.0f, 0)
                .setTouchOutsideDismiss(false)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(Color.TRANSPARENT)
                .show();
        View contentView = dlog.getContentView();
        WebView webViewShow = contentView.findViewById(R.id.webViewShow);
        TextView tv_close = contentView.findViewById(R.id.tv_close);
        // Every link the page follows is reloaded with getWebViewPath appended. Returning true
        // stops the WebView from also loading the unmodified url.
        webViewShow.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url + HttpUtil.getWebViewPath(mContext));
                return true;
            }
        });
        // The id goes last as an "&id=" parameter, after the shared web-view path. It is also
        // logged before loading.
        String url = UrlConfig.ZIXUN_DETAIL + HttpUtil.getWebViewPath(mContext) + "&id=" + id;
        LogUtil.e(url);
        webViewShow.loadUrl(url);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlog.dismiss();
            }
        });
    }

    /**
     * Inflates the update layout into a non-cancelable Dialog and passes the views to the listener
     * before showing it. Nothing here dismisses the dialog, so the caller must keep the Dialog
     * from getDlg to close it.
     */
    public void showCustomDialog(Context mContext, onDlgClikLisener lisener) {

        onDlgClikLisener = lisener;

        //获取contentview
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_pop_updata, null);

        //根据contentview生成dialog
        final Dialog dialog = new Dialog(mContext, R.style.UpData_Dialog);
        dialog.addContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // On an Android Dialog, false means the back key does not dismiss it.
        dialog.setCancelable(false);

        // These callbacks run before the click listeners below are attached. Any click listener
        // the caller sets on btn_progress, btn_ignore or iv_cls here is therefore replaced.
        onDlgClikLisener.getContentView(contentView);
        onDlgClikLisener.getDlg(dialog);

        ProgressButton btn_progress = contentView.findViewById(R.id.btn_progress);
        ProgressButton btn_ignore = contentView.findViewById(R.id.btn_ignore);

        ImageView iv_cls = contentView.findViewById(R.id.iv_cls);

        iv_cls.setVisibility(View.VISIBLE);

        btn_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard makes okClik fire only once. Hiding btn_ignore afterwards removes the
                // exit option once the action has started.
                if (!btn_progress_click) {
                    onDlgClikLisener.okClik(v);

                    btn_progress_click = true;

                    btn_ignore.setVisibility(View.GONE);
                }
            }
        });

        iv_cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btn_ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ignore button closes every activity tracked by the app manager, not just
                // this dialog.
                App.app().getAppManager().finishAllActivity();

            }
        });

        dialog.show();
    }

    /**
     * Callbacks for showCustomDialog2. getEditView runs before the dialog is shown. okClik
     * receives the raw non-empty text, and cancelClik receives the cancel button.
     */
    public interface onDlgClikLisener2 {

        void getEditView(EditText editText);

        void okClik(String text);

        void cancelClik(View v);
    }

    //输入数量
    public onDlgClikLisener2 onDlgClikLisener2;

    /**
     * Shows a non-cancelable input dialog and passes its EditText to the listener so the caller
     * can prepare it first.
     */
    public void showCustomDialog2(Context mContext, onDlgClikLisener2 lisener) {

        onDlgClikLisener2 = lisener;

        //获取contentview
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_edit_dialog, null);

        //根据contentview生成dialog
        final Dialog dialog = new Dialog(mContext, R.style.UpData_Dialog);
        dialog.addContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);

        EditText editText = contentView.findViewById(R.id.edt_num);
        Button btn_cancel = contentView.findViewById(R.id.btn_cancel);
        Button btn_ok = contentView.findViewById(R.id.btn_ok);

        onDlgClikLisener2.getEditView(editText);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = editText.getText().toString();
                // mContext must be a BaseAppActivity, because the empty-input toast casts it.
                // Otherwise an empty submit throws ClassCastException. On empty text the dialog
                // stays open.
                if (TextUtils.isEmpty(num)) {
                    ((BaseAppActivity) mContext).showCustomToast("请输入数量");
                } else {
                    // The text is passed on unparsed, so checking that it is numeric is up to the
                    // listener. After that the dialog closes and the soft keyboard is hidden.
                    onDlgClikLisener2.okClik(num);
                    dialog.dismiss();
                    keyboradUtils.hideKeyboard(mContext);
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel notifies the listener before closing, then hides the keyboard the same
                // way as OK.
                onDlgClikLisener2.cancelClik(v);
                dialog.dismiss();
                keyboradUtils.hideKeyboard(mContext);
            }
        });


        dialog.show();
    }


}
