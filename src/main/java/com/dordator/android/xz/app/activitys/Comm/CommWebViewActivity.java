package com.dordator.android.xz.app.activitys.Comm;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.nostra13.universalimageloader.utils.L;

import java.nio.charset.StandardCharsets;

/**
 * 网页浏览界面
 */
@ContentView(R.layout.activity_comm_web_view)
public class CommWebViewActivity extends BaseAppActivity {

    @ViewInject(R.id.qrcode_html)
    private WebView qrcode_html;
    /**
     * Extra from the launching intent, holding either an address or HTML markup.
     */
    private String url;

    @Override
    protected void init() {
        WebSettings webSettings = qrcode_html.getSettings();
        //禁止访问文件
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //允许javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //允许window.open
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //设置支持缩放
        webSettings.setBuiltInZoomControls(true);


        qrcode_html.setWebViewClient(new MyWebViewClient());
        qrcode_html.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning true tells the WebView the alert is handled, so it shows no dialog of
                // its own.
                showCustomToast(message);
                return true;
            }
        });
        qrcode_html.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // htmlEncode escapes &, <, > and both quote marks, so the url stays inside the
                // href attribute and the link text rather than becoming markup.
                String encodedUrl = TextUtils.htmlEncode(url);
                String content = "<a href='" + encodedUrl + "'>" + encodedUrl + "</a>";
                loadHtml(content);
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Without the extra, nothing is loaded and the view stays blank.
        if (bundle != null && bundle.getString("url") != null) {
            url = bundle.getString("url");
                            //url 不是网址 则为代码执行代码
                            if (url.startsWith("http://") || url.startsWith("https://")) {
                                qrcode_html.loadUrl(url);
                            }else{
                                loadHtml(url);
                            }

        }
    }

    /**
     * Shows HTML text as a page. Sent as base64, its non-ASCII text and its % and # arrive as they
     * are; plain data would be read as URL-encoded ASCII.
     */
    private void loadHtml(String html) {
        qrcode_html.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING),
                "text/html; charset=utf-8", "base64");
    }

    public class MyWebViewClient extends WebViewClient {

        public boolean shouldOverviewUrlLoading(WebView view, String url) {
            L.i("shouldOverviewUrlLoading");
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            L.i("onPageStarted");
            // Each page start, including pages from loadHtml, opens the dialog that onPageFinished
            // or onReceivedError closes.
            showLoadingDialog("加载中……");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            L.i("onPageFinished");

            dismissLoadingDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            L.i("onReceivedError");
            // Closes the dialog opened in onPageStarted before the failure is reported with a
            // toast.
            dismissLoadingDialog();

            loadHtml(url);

            showCustomToast("加载失败！");
        }
    }
}
