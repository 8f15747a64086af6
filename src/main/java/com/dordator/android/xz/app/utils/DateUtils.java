/*
 * Formats epoch timestamps as text by building a new SimpleDateFormat for each call, which uses
 * the device's default time zone and locale; the seconds variants multiply by 1000 and then pass
 * the value to the shared formatter.
 */
package com.dordator.android.xz.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化。ParseLongDate3 / ParseLongDate7 收秒（服务器的 CREATETIMELONG 原样传入），
 * 其余收毫秒。
 */
public class DateUtils {

    /**
     * 秒 -> yyyy-MM-dd HH:mm
     */
    public static String ParseLongDate3(long time) {
        // Example: 1700000000 seconds becomes 1700000000000 ms; the multiplication is done in
        // long, so it does not overflow as an int would.
        return format(time * 1000, "yyyy-MM-dd HH:mm");
    }

    /**
     * 秒 -> yyyy-MM-dd HH:mm
     */
    public static String ParseLongDate7(Long time) {
        // The Long argument is unboxed for the multiplication, so a null value throws a
        // NullPointerException.
        return format(time * 1000, "yyyy-MM-dd HH:mm");
    }

    /**
     * 毫秒 -> yyyy-MM-dd HH:mm:ss
     */
    public static String ParseLongDate11(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 毫秒 -> yyyy-MM-dd
     */
    public static String ParseLongDate12(Long time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 毫秒 -> HH:mm:ss
     */
    public static String ParseLongDate15(long time) {
        return format(time, "HH:mm:ss");
    }

    /**
     * A new formatter for each call means no SimpleDateFormat instance, which is not thread-safe,
     * is ever shared between callers.
     */
    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
