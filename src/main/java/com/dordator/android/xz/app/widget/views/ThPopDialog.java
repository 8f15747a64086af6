/*
 * Shows a web page in a modal dialog that opens as soon as the object is built. The constructor
 * shows the AlertDialog, fills its window with the pop layout and loads an address built from the
 * configured base, the WebView path suffix and the given id. Links tapped inside the page are
 * reloaded with the same suffix appended. The close text dismisses the dialog and then calls the
 * listener, while dismiss() alone closes it without calling the listener.
 */
package com.dordator.android.xz.app.widget.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.android.core.LogUtil;
import com.dordator.android.xz.R;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.UrlConfig;

/**
 * WebView弹框
 */

public class ThPopDialog {

    AlertDialog ad;
    TextView tv_close;
    LinearLayout buttonLayout;
    onDisMissListener onDisMissListener;
    WebView webViewShow;
    Context context;
    public ThPopDialog(Context context,String Detailid, ThPopDialog.onDisMissListener onDisMissListener) {
        this.onDisMissListener=onDisMissListener;
        this.context=context;
        ad = new AlertDialog.Builder(context).create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();
        Window window = ad.getWindow();
        window.setContentView(R.layout.layout_pop_cms);
        tv_close=(TextView) window.findViewById(R.id.tv_close);
        webViewShow=(WebView) window.findViewById(R.id.webViewShow);
        webViewShow.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each followed link gets the suffix added again, so a link that already carries
                // it ends up with two copies.
                view.loadUrl(url+ HttpUtil.getWebViewPath(context));
                return true;
            }
        });
        String url=UrlConfig.thcmsInformation+ HttpUtil.getWebViewPath(context)+"&id="+Detailid;
        LogUtil.e(url);
        webViewShow.loadUrl(url);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onDisMissListener.onDismis();
            }
        });
    }

    public  void dismiss(){
        ad.dismiss();
    }

    public  interface  onDisMissListener{
        void onDismis();
    }

}
