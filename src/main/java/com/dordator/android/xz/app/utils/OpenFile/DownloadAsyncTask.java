/*
 * Downloads one URL to external storage in the background and reports through a listener.
 * doInBackground streams the response body to a file and publishes percentages. onPostExecute then
 * picks one of three outcomes from the returned path and from the is404 and errorMsg fields that
 * the worker left behind. The listener has to be set before execute, because every callback calls
 * it without a null check.
 */
package com.dordator.android.xz.app.utils.OpenFile;

import android.os.AsyncTask;
import android.os.Environment;

import com.dordator.android.xz.app.XZcaiji.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把 url 下载到 ecDownLoad 目录，execute 的参数是保存的文件名。回调都在主线程。
 */
public class DownloadAsyncTask extends AsyncTask<String, Float, String> {

    /**
     * This is computed once when the class loads; the file name given to execute is placed under
     * this folder.
     */
    private static final String savePath = Environment.getExternalStorageDirectory().getPath() + "/ecDownLoad/";

    private String mUrl;
    private DownloadListener mDownloadListener;
    /**
     * It is written on the worker thread and read in onPostExecute; a null path with this still
     * false means a non-404 failure, described by errorMsg.
     */
    private boolean is404 = false;
    private String errorMsg;

    public interface DownloadListener {
        /**
         * @param progress 0-100
         */
        void onDownloading(float progress);

        void onDownloadComplete(String path);

        void onDownloadError(String msg);

        void onDownload404();
    }

    public DownloadAsyncTask(String url) {
        this.mUrl = url;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
            // getResponseCode performs the request; a 404 is reported through its own callback,
            // and any other non-200 code becomes the text "HTTP <code>".
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                is404 = true;
                return null;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                errorMsg = "HTTP " + code;
                return null;
            }
            // This is -1 when the server sends no length, and then no progress is published at
            // all.
            int length = conn.getContentLength();
            File file = new File(FileUtils.createFilemkdir(savePath), params[0]);
            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int count = 0;
            int numread;
            while ((numread = is.read(buf)) != -1) {
                fos.write(buf, 0, numread);
                count += numread;
                if (length > 0) {
                    // Example: 51200 of 204800 bytes gives 51200 * 100 / 204800 = 25.0; because
                    // the multiplication is done in float, count * 100 does not overflow int on
                    // large files.
                    publishProgress(count * 100f / length);
                }
            }
            fos.close();
            is.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any exception, including a failed connection, file creation or write, ends as an
            // error whose message is the exception's toString.
            errorMsg = e.toString();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        mDownloadListener.onDownloading(values[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        // A non-null path counts as success; otherwise the 404 flag is checked before the generic
        // error message is used.
        if (path != null) {
            mDownloadListener.onDownloadComplete(path);
        } else if (is404) {
            mDownloadListener.onDownload404();
        } else {
            mDownloadListener.onDownloadError(errorMsg);
        }
    }
}
