/*
 * Picks a fallback for strings: null and "" both give defaultValue, while " " is kept.
 */
package com.dordator.android.xz.base.utils;

import android.text.TextUtils;

/**
 * 取值工具
 */
public class Helper {

    /**
     * value 为空时返回 defaultValue
     */
    public static String value(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
