/*
 * Custom view that draws a three-quarter arc whose start angle is driven by a repeating
 * ValueAnimator. start builds the animator on first use; the animator writes each frame's angle
 * into mAngle and invalidates, so onDraw redraws the arc at the new rotation. Detaching from the
 * window cancels the animator. The view asks for a 48dp square unless its parent imposes a size.
 */
package com.dordator.android.material.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Circular indeterminate progress: an arc that turns once a second after start().
 */
public class ProgressView extends View {

    private Paint mPaint;
    private RectF mRect = new RectF();
    private ValueAnimator mAnimator;
    private float mAngle;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 3dp stroke, e.g. 9px at density 3.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#3F51B5"));
    }

    public void start() {
        // Built once and reused; calling start again while it runs does nothing.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 360f);
            mAnimator.setDuration(1000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The angle runs linearly from 0 to 360 each second.
                    mAngle = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            // Stops redraws once the view is off screen; a later start() restarts the same
            // animator, because cancel leaves it not started.
            mAnimator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 48dp; resolveSize keeps that size under an AT_MOST limit unless the limit is
        // smaller, and gives way to EXACTLY specs.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the stroke inside the square: a 48px square with a
        // 3px stroke gives an oval from 1.5 to 46.5.
        float half = mPaint.getStrokeWidth() / 2;
        // Side of the largest square that fits the padded area; left and top center that square
        // along the longer axis.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        // Subtracting 90 starts the arc at the top when mAngle is 0; the 270-degree sweep leaves a
        // quarter gap.
        canvas.drawArc(mRect, mAngle - 90, 270, false, mPaint);
    }
}
