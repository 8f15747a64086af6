/*
 * Runs the scan loop on the main thread. It asks CameraManager for a frame, addressed to
 * DecodeHandler on a separate thread. A failed decode asks for the next frame. A success stops the
 * loop and goes to handleDecode until the page calls restartPreviewAndDecode. quitSynchronously
 * stops the preview and the thread and drops results still queued.
 */
package com.dordator.android.xz.libs.zxing2.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dordator.android.xz.libs.zxing2.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码页面的主线程 Handler：建好解码线程、开预览、取帧解码；解出结果交给页面的 handleDecode，
 * 之后等页面调 restartPreviewAndDecode 再扫。decodeFormats 为空时识别所有格式。
 */
public abstract class CaptureHandler extends Handler {

    /**
     * PREVIEW means a frame request or decode is in flight. SUCCESS means the loop is idle after a
     * result. DONE means the loop has quit.
     */
    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private State state;

    CaptureHandler(Vector<BarcodeFormat> decodeFormats, String characterSet) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // With no POSSIBLE_FORMATS hint, the reader tries every format it supports.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new HandlerThread("DecodeThread");
        decodeThread.start();
        // The decode Handler runs on the new thread's looper, so decoding never blocks the main
        // thread.
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, hints);
        // SUCCESS, not PREVIEW, so the subclass's restartPreviewAndDecode call starts the first
        // request.
        state = State.SUCCESS;
        // This does nothing if openDriver has not opened a camera yet.
        CameraManager.get().startPreview();
    }

    /** 把解出的结果交给页面 */
    abstract void handleDecode(Result result);

    /** 让页面重画取景框 */
    abstract void drawViewfinder();

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DecodeHandler.DECODE_SUCCEEDED:
                state = State.SUCCESS;
                handleDecode((Result) message.obj);
                break;
            case DecodeHandler.DECODE_FAILED:
                // 没解出来，接着取下一帧
                state = State.PREVIEW;
                // The frame goes to the decode thread as a DECODE message, with arg1 as width,
                // arg2 as height and obj as the data.
                CameraManager.get().requestPreviewFrame(decodeHandler, DecodeHandler.DECODE);
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        // join waits for the decode thread to end, so no new result is posted after the removals
        // below.
        decodeThread.quit();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // 继续退出
        }
        // This drops results the decode thread had already queued, so handleDecode does not run
        // after quitting.
        removeMessages(DecodeHandler.DECODE_SUCCEEDED);
        removeMessages(DecodeHandler.DECODE_FAILED);
    }

    /**
     * 上一次解出结果后（或刚建好时）重新开始取帧解码；正在解码或已退出时不做事。
     */
    public void restartPreviewAndDecode() {
        // Only SUCCESS restarts. In PREVIEW a request is already out, and DONE must stay stopped.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, DecodeHandler.DECODE);
            drawViewfinder();
        }
    }
}
