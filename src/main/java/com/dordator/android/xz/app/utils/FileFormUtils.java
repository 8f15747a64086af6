/*
 * Judges a file's kind by the text after the last dot of a URL or path, matched case-sensitively
 * against a fixed list of extensions.
 */
package com.dordator.android.xz.app.utils;

import android.content.Context;

import com.dordator.android.core.utils.StringUtils;

/**
 * 判断文件格式
 */

public class FileFormUtils {

    /**
     * 判断url是否是image
     *
     * @param url
     * @return
     */
    public static boolean checkImageUrl(String url, Context context) {
        if (!StringUtils.isEmpty(url)) {
            // For example, "a/b.photo.jpg" yields "jpg" and returns true. "x.JPG" yields "JPG" and
            // "x.png?v=1" yields "png?v=1", and both return false. Null or empty input returns
            // false.
            String[] str = url.split("\\.");
            if (str != null && str.length > 0 && str[str.length - 1] != null) {
                if (str[str.length - 1].equals("png") || str[str.length - 1].equals("jpg") || str[str.length - 1].equals("bmp") ||
                        str[str.length - 1].equals("jpeg") || str[str.length - 1].equals("gif")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断url是否是video
     *
     * @param url
     * @return
     */
    public static boolean checkVideoUrl(String url, Context context) {
        if (!StringUtils.isEmpty(url)) {
            // Same rule for video: only a final segment of exactly mp4 or 3gp matches.
            String[] str = url.split("\\.");
            if (str != null && str.length > 0 && str[str.length - 1] != null) {
                if (str[str.length - 1].equals("mp4") || str[str.length - 1].equals("3gp")) {
                    return true;
                }
            }
        }
        return false;
    }
}
