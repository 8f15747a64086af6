/*
 * Keeps an image Matrix that fitImage resets whenever the drawable or the view size changes, then
 * lets two detectors edit it. Pinches post-scale around the gesture focus, drags post-translate,
 * and confirmed single taps go to the listener. The scale field tracks the zoom relative to the
 * fitted image, which keeps pinching between 1x and MAX_SCALE. Drags are not limited, so the image
 * can be moved past the view's edges.
 */
package com.dordator.android.xz.app.widget.views.GestureImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、单指拖动的图片，单击时回调OnImgClickListener。图片先按比例居中显示。
 */
public class GestureImageView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private Matrix matrix;
    /**
     * Zoom relative to the fitted image; fitImage resets it to 1.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnImgClickListener onImgClickListener;

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // 缩放范围：适应屏幕大小到它的MAX_SCALE倍
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                // Example: at scale 3, a pinch factor of 2 is limited to 4/3, so the new scale is
                // exactly 4; at scale 1, a factor of 0.5 is raised to 1.
                scale *= factor;
                // Scaling about the focus point keeps the spot under the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the detector keep receiving the rest of the
                // gesture, so scrolls and taps can be reported.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the new one, so they are
                // negated to move the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onImgClickListener != null) {
                    onImgClickListener.onClick();
                }
                return true;
            }
        });
    }

    public void setOnImgClickListener(OnImgClickListener onImgClickListener) {
        this.onImgClickListener = onImgClickListener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // super runs first, so getDrawable already returns the new drawable when fitImage reads
        // it.
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * 图片按比例缩放到控件内居中
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // super的构造方法里设置图片时matrix还没创建
        if (matrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 1000x500 image in a 500x500 view is scaled by 0.5 and centred, with 125 px of
        // empty space above and below.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // The fitted state becomes the new baseline, so any earlier pinch zoom is discarded.
        scale = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event; the gesture detector is skipped during a pinch, so
        // a two-finger move is not also read as a drag.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Consuming every event keeps the full gesture stream coming to this view.
        return true;
    }

    public interface OnImgClickListener {
        void onClick();
    }
}
