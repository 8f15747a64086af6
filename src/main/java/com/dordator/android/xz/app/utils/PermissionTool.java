/*
 * Checks whether the camera can be used by actually opening the default camera and reading its
 * parameters, rather than by querying a permission.
 */
package com.dordator.android.xz.app.utils;

import android.hardware.Camera;

/**
 * 权限检测
 */
public class PermissionTool {

    /**
     * 能打开摄像头并读到参数才算可用（没有权限或被占用时 open 会抛异常）
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            camera.getParameters();
        } catch (Exception e) {
            canUse = false;
        }
        // Release runs on both outcomes, including when getParameters fails after a successful
        // open, so the probe never keeps the camera held.
        if (camera != null) {
            camera.release();
        }
        return canUse;
    }
}
