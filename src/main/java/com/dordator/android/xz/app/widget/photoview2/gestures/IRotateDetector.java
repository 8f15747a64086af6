package com.dordator.android.xz.app.widget.photoview2.gestures;

import android.view.MotionEvent;

/**
 * Detects rotate gestures from touch events.
 */
public interface IRotateDetector {

	
	/**
	 * Reports whether a rotate gesture is in progress across the touch events seen so far.
	 */
	boolean isRotating();

    /**
     * Analyzes the given motion event.
     *
     * @param ev The current motion event.
     *
	 * @return true if the event was consumed, else false.
     */
    boolean onTouchEvent(MotionEvent ev);
}
