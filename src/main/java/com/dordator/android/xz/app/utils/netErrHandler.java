/*
 * Writes network error reports to a text file on external storage. handlerMsg builds an entry from
 * separator lines, the current time, the stored user's phone when a user is saved, and the passed
 * text. It then either appends the entry through addContent or starts the file over with it. Every
 * exception in handlerMsg is swallowed, so logging never reaches the caller.
 */
package com.dordator.android.xz.app.utils;

import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.xz.MyApplication;
import com.dordator.android.xz.base.utils.PreferencesUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

public class netErrHandler {
    public static void handlerMsg(String neturl) {
        try {

            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            long timeMillis = System.currentTimeMillis();
            String date = format.format(new Date(timeMillis));
            String usrinfo = "";
            StringBuilder result = new StringBuilder(
                    "\n\n\n================================================================\n\n");
            result.append(date + "\n\n");
            result.append("================================================================\n\n");
            JSONObject obj = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getUser(MyApplication.getInstanse());
            if (obj != null) {

                String phone = obj.getString("phone");
                usrinfo = "账号： " + phone + "\n\n" + "  =================   ";
            }

            // The account line is empty when no user is stored, so the entry goes straight from
            // the header to the passed text.
            String log = result.toString() + usrinfo + neturl;
            String fileName = "neterr-spsp.txt";

            // Nothing is written when external storage is not mounted.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory() + "/crash-spsp/";
                File dir = new File(path + fileName);
                // File.length() is 0 for a missing file, so a missing or empty file takes the
                // rewrite branch.
                long length = dir.length();
                // Appends while the file holds 1 to 199,999 bytes; at 200,000 bytes or more it is
                // overwritten with only this entry, e.g. a 150,000-byte log grows while a
                // 210,000-byte one restarts.
                if (length > 0 && length < 2 * 100 * 1000) {
                    netErrHandler.addContent(path + fileName, log);

                } else {

                    // On the first write the directory may not exist yet, so it is created before
                    // the file is opened.
                    dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    BufferedWriter out = null;
                    try {
                        OutputStreamWriter write = new OutputStreamWriter(
                                new FileOutputStream(path + fileName), Charset.forName("UTF-8"));
                        out = new BufferedWriter(write, 8192);
                    } catch (Exception e) {
                    }


                    out.write(log);
                    out.flush();
                    out.close();

                }

            }

        } catch (Exception e) {

        }
    }


    /**
     * 向文本文件追加内容
     */
    public static void addContent(String fileName, String content) {

        BufferedWriter out = null;
        try {


            // The true flag opens the file in append mode, keeping earlier entries; text is
            // written as UTF-8, like the rewrite path.
            OutputStreamWriter write = new OutputStreamWriter(
                    new FileOutputStream(fileName, true), Charset.forName("UTF-8"));

            out = new BufferedWriter(write, 8192);

        } catch (Exception e) {

        }


        try {
            out.write(content);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
