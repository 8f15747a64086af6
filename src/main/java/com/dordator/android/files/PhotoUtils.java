/*
 * Starts camera capture or gallery picking from a BaseActivity, first giving the passed CropParams
 * a fresh Uri from CropHelper. Results come back to that activity's onActivityResult under
 * CropHelper's request codes.
 */
package com.dordator.android.files;

import android.content.Intent;

import com.dordator.android.core.base.BaseActivity;
import com.dordator.android.files.images.CropHelper;
import com.dordator.android.files.images.CropParams;

/**
 * 图片相机工具类
 */
public class PhotoUtils {
    private CropParams mCropParams;
    private BaseActivity mActivity;

    public PhotoUtils(BaseActivity activity) {
        this.mActivity = activity;
    }
    /**
     * 拍照获取图片
     * 首先 new CropParams(this)获取一个CropParams对象，this表示上下文，
     * 结果通过 Activity 的 onActivityResult 返回（请求码 128）
     */
    public void tackPhoto(CropParams mCropParams) {
        // Regenerated before the intent is built, so the camera intent gets the Uri current at
        // call time rather than the one set at construction.
        mCropParams.refreshUri();
        Intent intent = CropHelper.buildCameraIntent(mCropParams);
        mActivity.startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
    }

    /**
     * 重新生成 Uri（裁剪结果写入它）后打开相册选取图片，
     * 结果通过 Activity 的 onActivityResult 返回（请求码 129，图片在 data.getData()）
     */
    public void selectPhoto(CropParams mCropParams) {
        mCropParams.refreshUri();
        Intent intent = new Intent(Intent.ACTION_PICK).setType(mCropParams.type);
        mActivity.startActivityForResult(intent, CropHelper.REQUEST_PICK);
    }
}
