/*
 * Owns the one android.hardware.Camera used for barcode scanning and hands out single preview
 * frames. The order is init once, then openDriver with the preview surface, then startPreview,
 * then requestPreviewFrame each time a frame is wanted. The one-shot callback posts that frame to
 * the requesting Handler and then forgets the Handler. stopPreview and closeDriver undo these
 * steps and drop any pending request. getFramingRect computes the scan box from view size alone.
 */
package com.dordator.android.xz.libs.zxing2.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的相机（旧的 android.hardware.Camera）。init 一次，之后用 get() 拿同一个实例。
 * 预览帧按需取：requestPreviewFrame 交给一次性回调，回调把 NV21 数据和预览尺寸发给指定的 Handler。
 */
public final class CameraManager {

    /**
     * This is null until init runs, and get() returns it as is.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    /**
     * The Handler and message code of the single outstanding frame request. The Handler is null
     * when no request is pending.
     */
    private Handler previewHandler;
    private int previewMessage;

    /**
     * 一次性预览回调：数据只交一次，交完清掉 handler，同一次请求再来的帧丢掉。
     * 预览尺寸每帧从 Camera.Parameters 读，消息里 arg1 是宽，arg2 是高，obj 是 NV21 数据。
     */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (previewHandler != null) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                previewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
                // Clearing the Handler makes any further frame for this request do nothing until
                // requestPreviewFrame is called again.
                previewHandler = null;
            }
        }
    };

    public static void init(Context context) {
        // Later calls are ignored, so the first context passed is kept.
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * 打开相机并接到预览的 SurfaceHolder 上；已打开时不再打开。
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // An open camera is reused and its surface is not replaced, so a new holder needs
        // closeDriver first.
        if (camera == null) {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            // 竖屏时把预览转正
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                camera.setDisplayOrientation(90);
            }
            Camera.Parameters parameters = camera.getParameters();
            // The focus mode is set only when the device lists it. Otherwise the camera's default
            // focus is kept.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Releasing the camera also ends its preview, so the flags are reset to let a later
            // openDriver and startPreview start clean.
            previewing = false;
            previewHandler = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Removing the callback first stops a frame from reaching a handler after the preview
            // stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    /**
     * 下一帧预览数据以 message 发给 handler。
     */
    public void requestPreviewFrame(Handler handler, int message) {
        // Without an open, previewing camera, the request is silently dropped and no message will
        // come.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 取景框：取景视图（宽 viewWidth、高 viewHeight）中间，宽为视图短边的 3/4，高为宽的 3/4（视图坐标），
     * 整个框都在视图里。
     */
    public Rect getFramingRect(int viewWidth, int viewHeight) {
        // For a 1080×1920 view: width = 1080*3/4 = 810, height = 810*3/4 = 607 (integer division),
        // left = (1080-810)/2 = 135, and top = (1920-607)/2 = 656, giving Rect(135, 656, 945,
        // 1263).
        int width = Math.min(viewWidth, viewHeight) * 3 / 4;
        int height = width * 3 / 4;
        int left = (viewWidth - width) / 2;
        int top = (viewHeight - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
