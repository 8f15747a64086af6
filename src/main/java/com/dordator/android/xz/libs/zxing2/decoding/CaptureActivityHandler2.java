/*
 * Connects CaptureHandler's decode loop to OffLineCommonScanActivity. Decoded results and
 * viewfinder redraws are passed straight on to that activity.
 */
package com.dordator.android.xz.libs.zxing2.decoding;

import com.dordator.android.xz.app.XZcaiji.activity.comm.OffLineCommonScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * OffLineCommonScanActivity 的扫码 Handler。
 */
public final class CaptureActivityHandler2 extends CaptureHandler {

    private final OffLineCommonScanActivity activity;

    public CaptureActivityHandler2(OffLineCommonScanActivity activity, Vector<BarcodeFormat> decodeFormats,
                                   String characterSet) {
        super(decodeFormats, characterSet);
        this.activity = activity;
        // The base constructor leaves the state at SUCCESS, so this call sends the first frame
        // request and draws the viewfinder.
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
