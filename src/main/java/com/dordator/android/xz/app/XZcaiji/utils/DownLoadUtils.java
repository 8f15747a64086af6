package com.dordator.android.xz.app.XZcaiji.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：在子线程把 url 存到 ecDownLoad/fileName（即 /sdcard/ecDownLoad/），进度在主线程回调。
 * onProgess 收到 0-99 为进度，100 为下载完成（文件已写完），大于 100 为下载失败。
 */
public class DownLoadUtils {

    private static final int DOWNLOADED = 100;
    private static final int DOWNLOAD_FAILED = 101;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    public interface ProgessListren {
        void onProgess(int progess);
    }

    public void downloadAPK(final ProgessListren progessListren, final String url, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        post(progessListren, DOWNLOAD_FAILED);
                        return;
                    }
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    File file = new File(FileUtils.createFilemkdir(Environment.getExternalStorageDirectory().getPath() + "/ecDownLoad/"), fileName);
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    long count = 0;
                    int last = -1;
                    int numread;
                    while ((numread = is.read(buf)) != -1) {
                        fos.write(buf, 0, numread);
                        count += numread;
                        if (length > 0) {
                            // 100 留给写完之后
                            int progess = (int) Math.min(99, count * 100 / length);
                            if (progess != last) {
                                last = progess;
                                post(progessListren, progess);
                            }
                        }
                    }
                    fos.close();
                    is.close();
                    post(progessListren, DOWNLOADED);
                } catch (Exception e) {
                    e.printStackTrace();
                    post(progessListren, DOWNLOAD_FAILED);
                }
            }
        }).start();
    }

    private void post(final ProgessListren progessListren, final int progess) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                progessListren.onProgess(progess);
            }
        });
    }
}
