package com.dordator.android.files.images;

import android.content.Intent;
import android.net.Uri;

/**
 * 对拍照后的图片进行处理的接口
 */
public interface CropHandler {

    /** 处理返回的数据 */
    void handleIntent(Intent intent, int requestCode);

    /** 返回上次请求的裁剪参数 */
    CropParams getCropParams();

    /** 图片压缩完成 */
    void onCompressed(Uri uri);
    /** 裁剪成功的图片 */
    void onPhotoCropped(Uri uri);

    /** 取消选择 */
    void onCancel();

    /** 选择失败 */
    void onFailed(String message);
}
