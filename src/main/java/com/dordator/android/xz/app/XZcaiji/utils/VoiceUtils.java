package com.dordator.android.xz.app.XZcaiji.utils;

import android.media.MediaPlayer;

import com.dordator.android.xz.MyApplication;
import com.dordator.android.xz.R;

/**
 * Each call builds a new MediaPlayer from the application context, so overlapping calls play at
 * the same time. MediaPlayer.create returns null when the resource can't be prepared, and the
 * calls on it then throw.
 */
public class VoiceUtils {

    /**
     * Frees each player once its sound has played.
     */
    private static final MediaPlayer.OnCompletionListener RELEASE = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };

    /**
     * 播放重复提示音
     */
    public static void playChongFu(){

        MediaPlayer mMediaPlayer = MediaPlayer.create(MyApplication.getInstanse(),R.raw.voice_chongfu );

        mMediaPlayer.setOnCompletionListener(RELEASE);
        mMediaPlayer.start();

    }

    /**
     * 播放DD重复提示音
     */
    public static void playDDChongFu(){

        MediaPlayer mMediaPlayer = MediaPlayer.create(MyApplication.getInstanse(),R.raw.voice_dd_chongfu);

        mMediaPlayer.setOnCompletionListener(RELEASE);
        mMediaPlayer.start();

    }

    /**
     * 播放成功提示音
     */
    public static void playSucess(){

        MediaPlayer mMediaPlayer = MediaPlayer.create(MyApplication.getInstanse(),R.raw.voice_sucess);

        mMediaPlayer.setOnCompletionListener(RELEASE);
        mMediaPlayer.start();

    }

    /**
     * 播放失败提示音
     */
    public static void playFailed(){

        MediaPlayer mMediaPlayer = MediaPlayer.create(MyApplication.getInstanse(),R.raw.voice_failed);

        mMediaPlayer.setOnCompletionListener(RELEASE);
        mMediaPlayer.start();

    }


    /**
     * 播放成功提示音
     */
    public static void playUpSucess(){

        // Plays the same resource as playSucess.
        MediaPlayer mMediaPlayer = MediaPlayer.create(MyApplication.getInstanse(),R.raw.voice_sucess);

        mMediaPlayer.setOnCompletionListener(RELEASE);
        mMediaPlayer.start();

    }


    /**
     * 播放确认提示音
     */
    public static void playSure(){

        MediaPlayer mMediaPlayer = MediaPlayer.create(MyApplication.getInstanse(),R.raw.voice_sure);

        mMediaPlayer.setOnCompletionListener(RELEASE);
        mMediaPlayer.start();

    }
    /**
     * 播放ISBN失败提示音
     */
    public static void playIsbnFailed(){

        MediaPlayer mMediaPlayer = MediaPlayer.create(MyApplication.getInstanse(),R.raw.voice_isbn_failed);

        mMediaPlayer.setOnCompletionListener(RELEASE);
        mMediaPlayer.start();

    }
    
}
