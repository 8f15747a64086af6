package com.dordator.android.xz.app.activitys.BaseActivitys;

import android.content.Intent;
import android.net.Uri;

import com.dordator.android.files.images.CropHandler;
import com.dordator.android.files.images.CropHelper;
import com.dordator.android.files.images.CropParams;
import com.dordator.android.xz.BaseAppActivity;

/**
 * A screen that takes a photo (request 128, written to getCropParams().uri) or picks an image
 * (request 129), has it cropped (request 127, into getCropParams().uri) and hands the cropped
 * file's path to takeSuccess.
 */
public abstract class BaseTackPhotoActivity extends BaseAppActivity implements CropHandler {

    private CropParams mCropParams;

    @Override
    public CropParams getCropParams() {
        if (mCropParams == null) {
            mCropParams = new CropParams(this);
        }
        return mCropParams;
    }

    /**
     * Called with the path of the cropped photo.
     */
    public void takeSuccess(String photo) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        takeSuccess(uri.getPath());
    }

    @Override
    public void onCompressed(Uri uri) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailed(String message) {
        showCustomToast(message);
    }
}
