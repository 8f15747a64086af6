/*
 * Validates mobile numbers against one regular expression; a null argument throws a
 * NullPointerException.
 */
package com.dordator.android.xz.app.utils;

/**
 * 手机号校验
 */
public class PhoneUtils {

    /**
     * 11 位，1 开头，第二位 3-9
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles.matches("^1[3-9]\\d{9}$");
    }
}
