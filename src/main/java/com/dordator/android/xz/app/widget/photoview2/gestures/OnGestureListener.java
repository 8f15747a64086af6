package com.dordator.android.xz.app.widget.photoview2.gestures;

/**
 * Interface definition for a callback to be invoked when a gesture has been detected.
 */
public interface OnGestureListener {

    /**
     * Callback method to be invoked when the ImageView has been dragged.
     *
     * @param dx The change in x co-ordinate from the previous event.
     * @param dy The change in y co-ordinate from the previous event.
     */
    void onDrag(float dx, float dy);

    /**
     * Callback method to be invoked when the ImageView has been 'flung'.
     * That is, the user quickly dragged and released making the ImageView
     * continue to move in the last known direction until friction stops the
     * ImageView.
     *
     * @param startX Horizontal position at the start of the fling gesture.
     * @param startY Vertical position at the start of the fling gesture.
     * @param velocityX The velocity, in pixels per second, along the x-axis.
     * @param velocityY The velocity, in pixels per second, along the y-axis.
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * Callback method to be invoked when the ImageView is pinched/zoomed.
     *
	 * @param scaleFactor The scale factor change from the previous event.
     * @param focusX - Focal point of the pinch gesture in the X-axis.
     * @param focusY - Focal point of the pinch gesture in the Y-axis.
     */
    void onScale(float scaleFactor, float focusX, float focusY);
}
