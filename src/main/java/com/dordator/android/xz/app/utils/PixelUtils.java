/*
 * Converts dp to pixels using the screen density and rounds to the nearest pixel: 10 dp at density
 * 1.5 gives (int) 15.5 = 15.
 */
package com.dordator.android.xz.app.utils;

import android.content.Context;

/**
 * 单位换算
 */
public class PixelUtils {

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
