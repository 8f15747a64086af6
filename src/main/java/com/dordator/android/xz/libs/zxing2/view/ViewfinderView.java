/*
 * Draws the scan overlay from CameraManager's framing rectangle for this view's size. It draws
 * four mask strips around the box, a green outline and a red line that steps down 5 pixels per
 * frame. It then schedules its own redraw of the box area every 50 ms, which keeps the line
 * moving.
 */
package com.dordator.android.xz.libs.zxing2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dordator.android.xz.libs.zxing2.camera.CameraManager;

/**
 * 盖在相机预览上的取景框：框外半透明遮罩，框线，和一条上下移动的扫描线。
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 50L;
    /**
     * Alpha 0x60 (96 of 255) over black gives a mask about 38% opaque.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = Color.GREEN;
    private static final int LASER_COLOR = Color.RED;
    private static final int LASER_STEP = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager cameraManager = CameraManager.get();
        // Before CameraManager.init nothing is drawn and no redraw is scheduled, so the animation
        // starts only on a later invalidate.
        if (cameraManager == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        Rect frame = cameraManager.getFramingRect(width, height);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // These four strips are the top band, the left and right sides of the box, and the bottom
        // band, which together cover everything outside the box.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);

        // With a 607-pixel-tall box the offset runs 5, 10, …, 605, and then 610 % 607 = 3 wraps it
        // back near the top.
        laserOffset = (laserOffset + LASER_STEP) % frame.height();
        paint.setColor(LASER_COLOR);
        canvas.drawLine(frame.left, frame.top + laserOffset, frame.right, frame.top + laserOffset, paint);

        // Only the box area is invalidated, which repaints the moving line about 20 times per
        // second.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        // Redraws the whole view, including the mask, not just the box area the animation
        // repaints.
        invalidate();
    }
}
