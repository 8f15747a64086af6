/*
 * Mutable bundle of crop, output-size and compression settings, filled with defaults by the
 * constructor and given a target Uri from CropHelper.generateUri. Its fields are public and set
 * directly by callers, and it is handed to CropHelper's camera intent builder and to PhotoUtils'
 * pick intent. refreshUri replaces the Uri; it runs at construction and again before each
 * PhotoUtils request.
 */
package com.dordator.android.files.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 裁剪图片时候的参数体
 */
public class CropParams {
    /**
     * Holds the enum constant's name, JPEG, as the default outputFormat string.
     */
    public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString();

    public static final String CROP_TYPE = "image/*";

    public static final int DEFAULT_COMPRESS_QUALITY = 90;
    /**
     * Defaults copied into compressWidth and compressHeight by the constructor, while compress
     * itself starts false.
     */
    public static final int DEFAULT_COMPRESS_WIDTH =640;
    public static final int DEFAULT_COMPRESS_HEIGHT =854;

    /**
     * Aspect 1 for both X and Y gives a square crop, which matches the 300 by 300 default output.
     */
    public static final int DEFAULT_ASPECT = 1;

    public static final int DEFAULT_OUTPUT = 300;

    public Uri uri;                // 输入
    public String type;            // 输入 image/*  or video/*


    public String outputFormat;              // 输出格式，默认 CompressFormat.JPEG
    public String crop;              // 裁剪输出需要设置为 true


    public boolean scale;              // 输出 --- 命令需要在容器中容纳裁剪的部分时，true 要缩放剪裁，false 要剪切图像的中心部分（可能为空）
    public boolean returnData;              // 输出 --- 是否直接返回数据，默认 false
    public boolean noFaceDetection;   // 输入 --- 当设置为false 时，允许使用面部检测来决定显示哪个图像，否则禁用面检测
    public boolean scaleUpIfNeeded;
    public boolean enable;
    public boolean rotateToCorrectDirection;

    public boolean compress;           //是否需要对图片进行压缩
    public int compressQuality;       //压缩的质量 90
    public int compressWidth;         //压缩的宽度640
    public int compressHeight;        //压缩的高度854


    public int aspectX;               // 每个边框上的宽度比例
    public int aspectY;               // 每个边框上的高度比例


    public int outputX;               // 输出 --- 输出图像的宽度
    public int outputY;               // 输出 --- 输出图像的高度


    public Context context;

    public CropParams(Context context) {
        this.context = context;
        this.type = CROP_TYPE;
        this.outputFormat = OUTPUT_FORMAT;
        // crop is a String, so it stores the text true rather than a boolean.
        this.crop = "true";
        this.scale = true;
        this.returnData = false;
        this.noFaceDetection = true;
        this.scaleUpIfNeeded = true;
        this.enable = true;
        this.rotateToCorrectDirection = false;


        this.compress = false;
        this.compressQuality = DEFAULT_COMPRESS_QUALITY;
        this.compressWidth = DEFAULT_COMPRESS_WIDTH;
        this.compressHeight = DEFAULT_COMPRESS_HEIGHT;


        this.aspectX = DEFAULT_ASPECT;
        this.aspectY = DEFAULT_ASPECT;

        this.outputX = DEFAULT_OUTPUT;
        this.outputY = DEFAULT_OUTPUT;
        // Called last, so a Uri exists as soon as the object is constructed.
        this.refreshUri();
    }

    /**
     * 获取裁剪或拍照使用的文件路径
     */
    public void refreshUri() {
        this.uri = CropHelper.generateUri();
    }
}
