/*
 * compress takes an image string and reports success, or failure with a message, through
 * CompressListener.
 */
package com.dordator.android.core.takePhoto.compress;

public interface CompressImage {
    void compress(String images, CompressListener listener);

    interface CompressListener {
        void onCompressSuccessed(String imgs);

        void onCompressFailed(String images, String msg);
    }
}
