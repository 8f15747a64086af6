/*
 * Opens the photo and file pickers for a BaseTackPhotoActivity, whose onActivityResult receives
 * what the user picked. showSelectDialog offers the camera, which hands the activity's crop
 * parameters to PhotoUtils, or the gallery. showFileChooser opens a system chooser limited to
 * openable files of any type.
 */
package com.dordator.android.xz.base.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dordator.android.files.PhotoUtils;
import com.dordator.android.xz.app.activitys.BaseActivitys.BaseTackPhotoActivity;

/**
 * 选图片 / 选文件。结果回到 activity 的 onActivityResult：
 * 128 拍照（照片在 activity.getCropParams().uri），129 选取（data.getData()）。
 */
public class FileUtil {

    /**
     * This code is shared by the gallery pick and the file chooser, so both of those results
     * arrive under the same request code.
     */
    private static final int REQUEST_PICK = 129;

    /**
     * 拍照或从相册选择
     */
    public static void showSelectDialog(final BaseTackPhotoActivity activity, String imgurl) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index: 0 is the camera entry and any other
                        // value the gallery.
                        if (which == 0) {
                            new PhotoUtils(activity).tackPhoto(activity.getCropParams());
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, REQUEST_PICK);
                        }
                    }
                })
                .show();
    }

    /**
     * 选择任意文件
     */
    public static void showFileChooser(BaseTackPhotoActivity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // CATEGORY_OPENABLE keeps to items that can be opened as a content stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_PICK);
    }
}
