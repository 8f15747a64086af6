/*
 * Connects CaptureHandler's decode loop to CommonScanActivity. Decoded results and viewfinder
 * redraws are passed on to that activity.
 */
package com.dordator.android.xz.libs.zxing2.decoding;

import com.dordator.android.xz.app.activitys.Comm.CommonScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * CommonScanActivity（及其子类）的扫码 Handler。
 */
public final class CaptureActivityHandler extends CaptureHandler {

    private final CommonScanActivity activity;

    public CaptureActivityHandler(CommonScanActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        super(decodeFormats, characterSet);
        this.activity = activity;
        // The base constructor leaves the state at SUCCESS, so this call requests the first frame
        // and draws the viewfinder.
        restartPreviewAndDecode();
    }

    @Override
    void handleDecode(Result result) {
        // The second argument is always null from here.
        activity.handleDecode(result, null);
    }

    @Override
    void drawViewfinder() {
        activity.drawViewfinder();
    }
}
