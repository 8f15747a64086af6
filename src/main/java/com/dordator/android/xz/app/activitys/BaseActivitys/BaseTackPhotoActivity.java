package com.dordator.android.xz.app.activitys.BaseActivitys;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dordator.android.files.images.CropParams;
import com.dordator.android.xz.BaseAppActivity;

/**
 * A screen that takes a photo (request 128, written to getCropParams().uri) or picks an image or
 * file (request 129) and hands the file's path to takeSuccess.
 */
public abstract class BaseTackPhotoActivity extends BaseAppActivity {

    private CropParams mCropParams;

    public CropParams getCropParams() {
        if (mCropParams == null) {
            mCropParams = new CropParams(this);
        }
        return mCropParams;
    }

    /**
     * Called with the path of the photo or file that was taken or picked.
     */
    public void takeSuccess(String photo) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 128) {
            takeSuccess(getCropParams().uri.getPath());
        } else if (requestCode == 129 && data != null && data.getData() != null) {
            takeSuccess(pathOf(data.getData()));
        }
    }

    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }
}
