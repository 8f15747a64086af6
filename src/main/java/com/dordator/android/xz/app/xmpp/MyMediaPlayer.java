/*
 * A MediaPlayer that calls an optional listener after each stop().
 */
package com.dordator.android.xz.app.xmpp;

import android.media.MediaPlayer;

/**
 * 自定义MediaPlyer
 */

public class MyMediaPlayer extends MediaPlayer {

    onStopListener onStopListener;

    /**
     * The listener runs only after super.stop() returns; if stop throws, the listener is skipped.
     */
    @Override
    public void stop() throws IllegalStateException {
        super.stop();
        if(onStopListener!=null){
            onStopListener.onStop();
        }
    }

    public void setOnStopListener(onStopListener onStopListener) {
        this.onStopListener = onStopListener;
    }

    public interface onStopListener{
        public  void onStop();
    }
}
