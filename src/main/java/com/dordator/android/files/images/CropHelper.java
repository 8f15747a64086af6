package com.dordator.android.files.images;

import android.content.Intent;
import java.io.File;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * Camera intents for CropParams.
 */
public class CropHelper {

    /**
     * A new file on shared storage for the next picture, named by the time.
     */
    public static Uri generateUri() {
        return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop_" + System.currentTimeMillis() + ".jpg"));
    }

    /**
     * Asks the camera to write its picture to the params' Uri.
     */
    public static Intent buildCameraIntent(CropParams params) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }
}
