/*
 * Draws a progress ring. onDraw fits a square in the view and insets it by half the stroke width,
 * so the stroke stays inside the bounds. It paints a full grey circle and then a blue arc that
 * starts at 12 o'clock, runs clockwise and is proportional to progress. setProgress clamps the
 * value and redraws.
 */
package com.dordator.android.xz.app.widget.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按进度画一段弧。下载时显示在菜单图标上。
 */
public class CircleBarView extends View {
    private int progress;
    private Paint ringPaint;
    private Paint barPaint;
    private RectF rect = new RectF();

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(0xFFDDDDDD);
        // The copy constructor keeps the style and stroke width; only the colour is changed.
        barPaint = new Paint(ringPaint);
        barPaint.setColor(0xFF3F8CF5);
    }

    /**
     * @param progress 0到100
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped; for example, 130 draws a full ring and -5 draws none.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Example: a 200x120 view gives size 120, left 40 and top 0, so the ring is centred
        // horizontally.
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        rect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(rect, 0, 360, false, ringPaint);
        // -90 degrees is the top; progress 25 sweeps 90 degrees.
        canvas.drawArc(rect, -90, 360 * progress / 100f, false, barPaint);
    }
}
