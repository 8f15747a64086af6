/*
 * A Button that overlays a translucent progress band. setProgress clamps the value, replaces the
 * label with the percentage and invalidates. onDraw paints the band before calling super, so the
 * text stays on top of it.
 */
package com.dordator.android.xz.app.widget.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 带下载进度的按钮：setProgress后按进度从左往右铺一层半透明色块，文字显示百分比。
 */
public class ProgressButton extends Button {
    private int progress;
    private Paint paint;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        // Black with alpha 0x33, that is 51 out of 255.
        paint.setColor(0x33000000);
    }

    /**
     * @param progress 0到100
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        // The button's label is replaced; for example, 42 shows "42%".
        setText(this.progress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            // Example: a button 300 px wide at progress 40 gets a band 120 px wide.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
        // The background is already drawn before onDraw, so the band lies between the background
        // and the text.
        super.onDraw(canvas);
    }
}
