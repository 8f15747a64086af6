/*
 * Static helpers: one creates a directory path when it is missing and returns it. The other builds
 * an ACTION_VIEW intent for a file, takes its MIME type from the extension, and shares the file as
 * a content URI through MNUpdateApkFileProvider with read permission granted. save_audio_url holds
 * the path of the external-storage ecAudio folder.
 */
package com.dordator.android.xz.app.XZcaiji.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.dordator.android.xz.MyApplication;
import com.dordator.android.xz.app.XZcaiji.utils.install.MNUpdateApkFileProvider;

import java.io.File;

/**
 * 文件工具：目录创建、按扩展名打开文件
 */
public class FileUtils {

    /**
     * 录音保存目录
     */
    public static String save_audio_url = Environment.getExternalStorageDirectory().getPath() + "/ecAudio/";

    /**
     * 目录不存在时逐级创建
     */
    public static File createFilemkdir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 打开文件的 Intent，类型按扩展名取，取不到时用通配类型。文件经 MNUpdateApkFileProvider
     * （包名 + ".updateFileProvider"）以 content:// 交给查看程序。
     */
    public static Intent openFile(String filePath) {
        File file = new File(filePath);
        String name = file.getName();
        // For "report.PDF" this gives "pdf". For a name with no dot, lastIndexOf returns -1, so
        // the whole name is used as the extension.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) {
            type = "*/*";
        }
        MyApplication context = MyApplication.getInstanse();
        Uri uri = MNUpdateApkFileProvider.getUriForFile(context, context.getPackageName() + ".updateFileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        return intent;
    }
}
