package com.dordator.android.material.drawable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;

/**
 * Solid colour taken from an array resource of colours, one per theme; the first entry is used.
 * The colour is read when a view's context is known, see ViewUtil.setBackground.
 */
public class ThemeDrawable extends ColorDrawable {

    private int mArrayId;

    public ThemeDrawable(int arrayId) {
        mArrayId = arrayId;
    }

    public void applyTheme(Context context) {
        TypedArray a = context.getResources().obtainTypedArray(mArrayId);
        setColor(a.getColor(0, 0));
        a.recycle();
    }
}
