package com.dordator.android.material.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog that shows its content across the full width at the bottom of the window.
 * A tap outside the content cancels it.
 */
public class BottomSheetDialog extends android.app.Dialog {

    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BottomSheetDialog(Context context, int style) {
        super(context, style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public BottomSheetDialog contentView(View v) {
        setContentView(v);
        return this;
    }

    /**
     * Height of the sheet: a size in pixels, MATCH_PARENT or WRAP_CONTENT.
     */
    public BottomSheetDialog heightParam(int height) {
        mHeight = height;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set after the decor is installed, since a floating theme resets the layout to
        // WRAP_CONTENT when it installs the decor.
        Window window = getWindow();
        window.getDecorView();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        window.setGravity(Gravity.BOTTOM);
    }
}
