/*
 * Checks that every character of a string lies in U+4E00 to U+9FA5; because of the * quantifier,
 * an empty string also passes.
 */
package com.dordator.android.xz.app.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameUtils {

    /**
     * 正则表达式验证汉字是否正确
     */
    public static boolean isname(String ID) {
        String r = "^[\\u4e00-\\u9fa5]*$";
        Pattern pattern = Pattern.compile(r);
        Matcher m = pattern.matcher(ID);
        return m.matches();

    }
}
