package com.dordator.android.xz.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dordator.android.http.EGRequestParams;
import com.dordator.android.http.HttpUtils;
import com.dordator.android.xz.BaseAppActivity;

import java.util.Collections;
import java.util.Map;

/**
 * Sends a request to the server on a worker thread. On the main thread, a 200 answer goes to
 * Ok.success with the body as the payload, any other answer is shown as a toast of its body, and
 * Ok.complete runs after either.
 */
public class HttpUtil {

    public interface Ok {
        void success(String result);

        void complete(String result);
    }

    private static final HttpUtils httpUtils = new HttpUtils(20 * 1000);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * With a loading dialog while the request runs.
     */
    public static void post(final BaseAppActivity activity, String url, EGRequestParams params, final Ok ok) {
        activity.showLoadingDialog("加载中……");
        send(activity, url, params, true, new Ok() {
            @Override
            public void success(String result) {
                ok.success(result);
            }

            @Override
            public void complete(String result) {
                activity.dismissLoadingDialog();
                ok.complete(result);
            }
        });
    }

    public static void postNoProcess(Context context, String url, EGRequestParams params, Ok ok) {
        send(context, url, params, true, ok);
    }

    /**
     * Without a dialog and without a toast on failure: for checks the user did not ask for.
     */
    public static void postNoProcess2(BaseAppActivity activity, String url, EGRequestParams params, Ok ok) {
        send(activity, url, params, false, ok);
    }

    /**
     * The query that signs a web page's address in with the stored token.
     */
    public static String getWebViewPath(Context context) {
        return "?token=" + PreferencesUtil.getInstatnce(context).getToken();
    }

    private static void send(final Context context, final String url, final EGRequestParams params,
                             final boolean toastFailure, final Ok ok) {
        final String token = PreferencesUtil.getInstatnce(context).getToken();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String body;
                try {
                    Map<String, String> headers = token == null ? Collections.<String, String>emptyMap()
                            : Collections.singletonMap("token", token);
                    HttpUtils.Response response = httpUtils.post(url, params, headers);
                    code = response.code;
                    body = response.body;
                } catch (Exception e) {
                    code = -1;
                    body = "网络连接失败，请稍后重试";
                }
                final boolean ok200 = code == 200;
                final String result = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok200) {
                            ok.success(result);
                        } else if (toastFailure) {
                            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                        }
                        ok.complete(result);
                    }
                });
            }
        }).start();
    }
}
