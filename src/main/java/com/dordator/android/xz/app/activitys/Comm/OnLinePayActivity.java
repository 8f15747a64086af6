/*
 * Opens a fixed payment web page in a WebView, letting http and https links load inside it and
 * sending any other URL scheme to an outside app. init configures JavaScript, zoom and wide
 * viewport before loading the page.
 */
package com.dordator.android.xz.app.activitys.Comm;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;

@ContentView(R.layout.activity_about_me)
public class OnLinePayActivity extends BaseAppActivity {
    @ViewInject(R.id.webShow)
    private WebView webShow;

    @Override
    protected void init() {
        // JavaScript is enabled and the page may be zoomed and laid out at its own viewport width.
        webShow.getSettings().setJavaScriptEnabled(true);
        webShow.getSettings().setSupportZoom(true);
        webShow.getSettings().setBuiltInZoomControls(true);
        webShow.getSettings().setUseWideViewPort(true);


        webShow.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = false;
                // Returning false for web URLs lets the WebView load them itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return flag;
                }
                // Non-web schemes are handed to an external app
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
                // True is returned even when no app could open the link and the exception was
                // swallowed, so the WebView never tries to load the non-web URL.
                return true;
            }
        });
        webShow.loadUrl("https://jiaofei.alipay.com/jiaofei.htm");
    }
}
