/*
 * Performs a blocking form POST with HttpURLConnection. post applies the timeout and the caller's
 * headers, then builds the body from EGRequestParams: a URL-encoded string when there are no
 * files, otherwise a multipart body with text parts first, then file parts, then a closing
 * boundary. It then reads the status and whichever stream carries the answer, returns both as a
 * Response and disconnects in every case.
 */
package com.dordator.android.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends a form POST (multipart when it carries files) and reads the answer, on the calling thread.
 */
public class HttpUtils {
    private static final String BOUNDARY = "----EGFormBoundary7MA4YWxk";
    /**
     * Milliseconds, used for both the connect and the read timeout; 0 means wait without limit.
     */
    private final int timeout;

    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    /**
     * The answer of one request: the HTTP status and the body text.
     */
    public static class Response {
        public final int code;
        public final String body;

        Response(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    public Response post(String url, EGRequestParams params, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Headers are set before the Content-Type below, so a Content-Type given by the caller is
        // overwritten.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            if (params.getFileParams().isEmpty()) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> field : params.getBodyParams().entrySet()) {
                    // Puts a separator only between pairs, e.g. {a=1, b="x y"} becomes a=1&b=x+y.
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=');
                    // A null value sends the name with nothing after '=', e.g. c=.
                    if (field.getValue() != null) {
                        form.append(URLEncoder.encode(field.getValue(), "UTF-8"));
                    }
                }
                OutputStream out = conn.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            } else {
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                OutputStream out = conn.getOutputStream();
                for (Map.Entry<String, String> field : params.getBodyParams().entrySet()) {
                    // Each text part is a delimiter line, a disposition header, a blank line, the
                    // value and a CRLF.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                            + "\"\r\n\r\n" + (field.getValue() == null ? "" : field.getValue()) + "\r\n").getBytes("UTF-8"));
                }
                for (Map.Entry<String, File> file : params.getFileParams().entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                            + "\"; filename=\"" + file.getValue().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    // Streams the file in 8 KB chunks rather than loading it whole.
                    InputStream in = new FileInputStream(file.getValue());
                    copy(in, out);
                    in.close();
                    out.write("\r\n".getBytes("UTF-8"));
                }
                // The final delimiter ends in '--', which closes the multipart body.
                out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            // For status 400 and above, getInputStream would throw, so the error stream is read
            // instead; it can be null, which yields an empty body string.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                copy(in, body);
                in.close();
            }
            return new Response(code, body.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Copies until end of stream without closing either stream; the callers close them.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
