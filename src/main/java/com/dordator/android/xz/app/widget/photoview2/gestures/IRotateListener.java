package com.dordator.android.xz.app.widget.photoview2.gestures;

/**
 * Interface definition for a callback to be invoked when a rotate gesture has been detected.
 */
public interface IRotateListener {

    /**
     * Callback method to be invoked when a rotate gesture has been detected
     *
	 * @param degrees over the angle of the rotation to perform.
	 * @param focalX Rotate centre x.
	 * @param focalY Rotate centre y.
     */
    void rotate(int degrees, int focalX, int focalY);
    
    /**
     * Receives the angle the gesture started at and the rotation, both as whole degrees.
     */
    void upRotate(int startDegrees,int degrees);
}
