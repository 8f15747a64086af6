/*
 * Builds and shows dialogs: an update prompt with OK, ignore and close controls, two text-entry
 * dialogs that refuse empty input, and an anchored popup showing a web page. Each show method
 * stores the caller's listener in a public field and hands the listener views or the dialog before
 * the buttons are wired. Callbacks fire from taps after show returns, and they read those fields
 * at tap time.
 */
package com.dordator.android.xz.app.utils;

import android.app.Dialog;
import android.content.Context;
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

import com.dordator.android.core.LogUtil;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.widget.EasyDialog;
import com.dordator.android.xz.app.widget.views.ProgressButton;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.UrlConfig;

public class DialogUtils {
    /**
     * Set on the first OK tap in showCustomDialog and never cleared by this class. After that, OK
     * taps on this instance do nothing, even in a newly shown update dialog.
     */
    private boolean btn_progress_click=false;
    /**
     * Overwritten by each showCustomDialog call. The click handlers read this field when tapped,
     * so a later call on the same instance redirects the earlier dialog's callbacks too.
     */
    public onDlgClikLisener onDlgClikLisener;
    /**
     * Shared by showCustomDialog2 and showCustomDialog3, so showing both from one instance sends
     * both dialogs' taps to whichever listener was set last.
     */
    public onDlgClikLisener2 onDlgClikLisener2;

    public interface onDlgClikLisener {
        void okClik(View view);//点击立即更新

        void ignoreClik(View view);//点击忽略此版本

        void cancelClik(View view);//点击右上角X 关闭更新弹窗

        /**
         * Receives the dialog before it is shown. OK does not dismiss it, so this reference is how
         * the caller closes the dialog afterwards.
         */
        void getDlg(Dialog dlg);

        void getContentView(View view);
    }

    public interface onDlgClikLisener2 {
        void okClik(String text);

        void cancelClik(View view);

        void getEditView(EditText editText);
    }


    /**
     * When isForce is false the close icon is made visible; when true the icon keeps its layout
     * visibility. The dialog is not cancelable, so back or outside taps do not close it. Ignore
     * and close both dismiss it.
     */
    public  void showCustomDialog(final Context mContext, boolean isForce, boolean iscls, onDlgClikLisener lisener) {
        onDlgClikLisener=lisener;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_pop_updata, null);
        final Dialog dialog = new Dialog(mContext, R.style.UpData_Dialog);
        dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        onDlgClikLisener.getContentView(view);
        onDlgClikLisener.getDlg(dialog);
        ProgressButton btn_progress = (ProgressButton) view.findViewById(R.id.btn_progress);
        final ProgressButton btn_ignore = (ProgressButton) view.findViewById(R.id.btn_ignore);
        ImageView iv_cls = (ImageView) view.findViewById(R.id.iv_cls);
        if (!isForce) {
            iv_cls.setVisibility(View.VISIBLE);
        }

        btn_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard so repeated taps do not call okClik again. Afterwards the ignore button is
                // gone, and only the close icon, if visible, can dismiss the dialog.
                if(!btn_progress_click) {
                    onDlgClikLisener.okClik(v);
                    btn_progress_click=true;
                    btn_ignore.setVisibility(View.GONE);
                }
            }
        });
        iv_cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDlgClikLisener.cancelClik(v);
                dialog.dismiss();
            }
        });
        btn_ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDlgClikLisener.ignoreClik(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * mContext must be a BaseAppActivity, because the empty-input branch casts it to show a toast;
     * any other context throws ClassCastException there.
     */
    public  void showCustomDialog2(final Context mContext, onDlgClikLisener2 lisener) {
        onDlgClikLisener2=lisener;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_edit_dialog, null);
        final Dialog dialog = new Dialog(mContext, R.style.UpData_Dialog);
        dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        final EditText editText = (EditText) view.findViewById(R.id.edt_num);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        onDlgClikLisener2.getEditView(editText);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s=editText.getText().toString();
                // Empty text keeps the dialog open and calls nothing. Text like "12" goes to
                // okClik unchanged, then the dialog closes and the keyboard is hidden.
                if(TextUtils.isEmpty(s)){
                    ((BaseAppActivity) mContext).showCustomToast("请输入数量");
                }else {
                    onDlgClikLisener2.okClik(s);
                    dialog.dismiss();
                    keyboradUtils.hideKeyboard(mContext);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDlgClikLisener2.cancelClik(v);
                dialog.dismiss();
                keyboradUtils.hideKeyboard(mContext);
            }
        });
        dialog.show();
    }

    /**
     * Same flow as showCustomDialog2, with a different layout and toast, and it shares the same
     * listener field.
     */
    public  void showCustomDialog3(final Context mContext, onDlgClikLisener2 lisener) {
        onDlgClikLisener2=lisener;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_edit_dialog2, null);
        final Dialog dialog = new Dialog(mContext, R.style.UpData_Dialog);
        dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        final EditText editText = (EditText) view.findViewById(R.id.edt_num);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        onDlgClikLisener2.getEditView(editText);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s=editText.getText().toString();
                if(TextUtils.isEmpty(s)){
                    ((BaseAppActivity) mContext).showCustomToast("请输入备注");
                }else {
                    onDlgClikLisener2.okClik(s);
                    dialog.dismiss();
                    keyboradUtils.hideKeyboard(mContext);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDlgClikLisener2.cancelClik(v);
                dialog.dismiss();
                keyboradUtils.hideKeyboard(mContext);
            }
        });
        dialog.show();
    }

    /**
     * Shows an EasyDialog anchored to view, with a WebView loading the detail page for id. Outside
     * touches do not dismiss it; only the close text does.
     */
    public  void showThDialog(final Context mContext, View view, String id) {
        final EasyDialog dlog = new EasyDialog(mContext);
        dlog.setLayoutResourceId(R.layout.layout_pop_cms)
                .setBackgroundColor(0xFF555555)
                .setLocationByAttachedView(view)
                .setGravity(0)
                .setAnimationAlphaShow(600, 0.0f, 1.0f)
                .setAnimationAlphaDismiss(600, 1.0f, 0.0f)
                .setTouchOutsideDismiss(false)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(0x0000000)
                .show();
        View contentView = dlog.getContentView();
        WebView webViewShow = (WebView) contentView.findViewById(R.id.webViewShow);
        TextView tv_close = (TextView) contentView.findViewById(R.id.tv_close);

        //加载网址
        //通过 webview  重写 shouldOverrideUrlLoading   实现页面跳转
        WebViewClient mWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Appends the web-view path to every link the page follows and returns true, so
                // the WebView loads the link itself instead of handing it to another app.
                view.loadUrl(url + HttpUtil.getWebViewPath(mContext));
                return true;

            }
        };
        webViewShow.setWebViewClient(mWebViewClient);
        // Built from ZIXUN_DETAIL, then the web-view path, then &id= and the id, so for id 42 the
        // URL ends in &id=42; the id is concatenated as is.
        String url = UrlConfig.ZIXUN_DETAIL +HttpUtil.getWebViewPath(mContext)+"&id="+id;
        LogUtil.e(url);
        webViewShow.loadUrl(url);
        // 关闭弹窗
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlog.dismiss();
            }
        });
    }




}
