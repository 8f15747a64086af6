/*
 * Decodes one NV21 preview frame on the decode thread with ZXing's MultiFormatReader. It tries the
 * frame as it is, then a copy rotated clockwise by 90 degrees. It always answers CaptureHandler
 * with exactly one message, DECODE_SUCCEEDED with the Result or DECODE_FAILED.
 */
package com.dordator.android.xz.libs.zxing2.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * 在解码线程上把一帧 NV21 预览数据解成 Result，结果发回 CaptureHandler。
 */
final class DecodeHandler extends Handler {

    /**
     * DECODE arrives from CameraManager's frame request. The other two codes go back to
     * CaptureHandler, which switches on them.
     */
    static final int DECODE = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;

    private final Handler resultHandler;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    DecodeHandler(Looper looper, Handler resultHandler, Map<DecodeHintType, Object> hints) {
        super(looper);
        this.resultHandler = resultHandler;
        // The hints, such as formats and character set, stay in effect for every decodeWithState
        // call on this reader.
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        }
    }

    /**
     * 整帧解码；解不出再把帧转 90 度解一次（竖屏时条码横放在传感器里是竖的）。
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(toBitmap(data, width, height));
        } catch (ReaderException re) {
            try {
                // The rotated buffer is height wide and width tall, so the dimensions are passed
                // swapped.
                rawResult = multiFormatReader.decodeWithState(toBitmap(rotate(data, width, height), height, width));
            } catch (ReaderException e) {
                // 这一帧没有条码
            }
        } finally {
            // This runs once per frame, after both attempts, and clears the reader's per-decode
            // state before the next frame.
            multiFormatReader.reset();
        }
        if (rawResult != null) {
            Message.obtain(resultHandler, DECODE_SUCCEEDED, rawResult).sendToTarget();
        } else {
            Message.obtain(resultHandler, DECODE_FAILED).sendToTarget();
        }
    }

    private static BinaryBitmap toBitmap(byte[] data, int width, int height) {
        // It reads only the first width*height bytes, NV21's luminance plane, with the crop
        // covering the whole frame.
        return new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)));
    }

    /**
     * 只转亮度平面（顺时针 90 度），新宽为 height，新高为 width。
     */
    private static byte[] rotate(byte[] data, int width, int height) {
        // The chroma bytes that follow in NV21 are left out; only luminance is needed for
        // decoding.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // For width 4 and height 3, pixel (x 0, y 0) goes to index 0*3+3-1-0 = 2, the
                // top-right of a 3-wide row, which is a clockwise turn.
                rotated[x * height + height - 1 - y] = data[y * width + x];
            }
        }
        return rotated;
    }
}
