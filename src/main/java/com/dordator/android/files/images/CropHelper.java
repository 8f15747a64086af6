package com.dordator.android.files.images;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import java.io.File;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

/**
 * Camera and crop intents for CropParams, and the results they bring back to a CropHandler.
 */
public class CropHelper {

    /** 裁剪 */
    public static final int REQUEST_CROP = 127;
    /** 拍照 */
    public static final int REQUEST_CAMERA = 128;
    /** 从相册选择 */
    public static final int REQUEST_PICK = 129;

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
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                .putExtra(MediaStore.EXTRA_OUTPUT, shared(params, params.uri));
    }

    /**
     * Asks the system's crop screen to crop the image at source as the params say and write it to
     * the params' Uri.
     */
    public static Intent buildCropIntent(Uri source, CropParams params) {
        Uri output = shared(params, params.uri);
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(shared(params, source), params.type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                .putExtra("crop", params.crop)
                .putExtra("scale", params.scale)
                .putExtra("aspectX", params.aspectX)
                .putExtra("aspectY", params.aspectY)
                .putExtra("outputX", params.outputX)
                .putExtra("outputY", params.outputY)
                .putExtra("return-data", params.returnData)
                .putExtra("outputFormat", params.outputFormat)
                .putExtra("noFaceDetection", params.noFaceDetection)
                .putExtra("scaleUpIfNeeded", params.scaleUpIfNeeded)
                .putExtra(MediaStore.EXTRA_OUTPUT, output);
        // the grant flags reach the output too when it travels as ClipData
        intent.setClipData(ClipData.newRawUri(null, output));
        return intent;
    }

    /**
     * Another app reaches a file of this app as a content Uri of the app's FileProvider (package +
     * ".updateFileProvider"); other Uris are handed on as they are.
     */
    private static Uri shared(CropParams params, Uri uri) {
        if (!"file".equals(uri.getScheme())) {
            return uri;
        }
        return FileProvider.getUriForFile(params.context, params.context.getPackageName() + ".updateFileProvider",
                new File(uri.getPath()));
    }

    /**
     * A taken or picked photo goes on to be cropped; the cropped one, in the params' Uri, goes to
     * onPhotoCropped.
     */
    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        CropParams params = handler.getCropParams();
        if (requestCode == REQUEST_CAMERA) {
            handler.handleIntent(buildCropIntent(params.uri, params), REQUEST_CROP);
        } else if (requestCode == REQUEST_PICK) {
            if (data == null || data.getData() == null) {
                handler.onFailed("未选择图片");
                return;
            }
            handler.handleIntent(buildCropIntent(data.getData(), params), REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP) {
            handler.onPhotoCropped(params.uri);
        }
    }
}
