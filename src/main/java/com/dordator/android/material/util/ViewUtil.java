package com.dordator.android.material.util;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.dordator.android.material.drawable.ThemeDrawable;

public class ViewUtil {

    /**
     * Sets drawable as the background of v. A ThemeDrawable first reads its colour with v's
     * context.
     */
    public static void setBackground(View v, Drawable drawable) {
        if (drawable instanceof ThemeDrawable) {
            ((ThemeDrawable) drawable).applyTheme(v.getContext());
        }
        v.setBackground(drawable);
    }
}
