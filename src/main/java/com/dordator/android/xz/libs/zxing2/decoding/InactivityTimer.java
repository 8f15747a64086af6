/*
 * Keeps at most one delayed finish of the activity queued on the main looper. The constructor
 * queues it, onActivity replaces it with a fresh one, and shutdown removes it.
 */
package com.dordator.android.xz.libs.zxing2.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码页面一段时间（5 分钟）没有扫到东西就关掉页面。每次 onActivity 重新计时，shutdown 停止计时。
 */
public final class InactivityTimer {

    /**
     * 5 × 60 × 1000 = 300000 ms; the L suffix makes the product a long.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        // Removing first keeps a single pending finish, so repeated calls push the deadline back
        // instead of stacking finishes.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
