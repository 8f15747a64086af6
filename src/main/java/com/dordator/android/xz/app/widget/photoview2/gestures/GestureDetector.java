/*
 * Contract for a touch gesture detector: it consumes MotionEvents, reports drag and scale state,
 * and calls the listener set on it.
 */
package com.dordator.android.xz.app.widget.photoview2.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);

    boolean onTouchEvent(MotionEvent ev);

}
