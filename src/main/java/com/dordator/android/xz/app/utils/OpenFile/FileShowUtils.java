/*
 * Builds ACTION_VIEW intents for local files. Each public method fixes a MIME type and passes the
 * path to getFileIntent. getFileIntent turns the path into a content URI through the app's file
 * provider and grants the receiving viewer read access. The caller still has to start the returned
 * intent.
 */
package com.dordator.android.xz.app.utils.OpenFile;

import android.content.Intent;
import android.net.Uri;

import com.dordator.android.xz.MyApplication;
import com.dordator.android.xz.app.XZcaiji.utils.install.MNUpdateApkFileProvider;

import java.io.File;

/**
 * 按类型打开本地文件的 Intent。文件经 MNUpdateApkFileProvider（包名 + ".updateFileProvider"）
 * 以 content:// 交给查看程序。
 */
public class FileShowUtils {

    public static Intent getPptFileIntent(String param) {
        return getFileIntent(param, "application/vnd.ms-powerpoint");
    }

    public static Intent getWordFileIntent(String param) {
        return getFileIntent(param, "application/msword");
    }

    public static Intent getExcelFileIntent(String param) {
        return getFileIntent(param, "application/vnd.ms-excel");
    }

    public static Intent getTextFileIntent(String param) {
        return getFileIntent(param, "text/plain");
    }

    public static Intent getPdfFileIntent(String param) {
        return getFileIntent(param, "application/pdf");
    }

    public static Intent getImageFileIntent(String param) {
        return getFileIntent(param, "image/*");
    }

    public static Intent getAudioFileIntent(String param) {
        return getFileIntent(param, "audio/*");
    }

    public static Intent getVideoFileIntent(String param) {
        return getFileIntent(param, "video/*");
    }

    private static Intent getFileIntent(String param, String type) {
        MyApplication context = MyApplication.getInstanse();
        // The authority is built from the running package name plus a fixed suffix, so it follows
        // the application id.
        Uri uri = MNUpdateApkFileProvider.getUriForFile(context, context.getPackageName() + ".updateFileProvider", new File(param));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Without this grant, the viewing app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        return intent;
    }
}
