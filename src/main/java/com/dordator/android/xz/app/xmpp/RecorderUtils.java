/*
 * Records microphone audio to AMR files and plays them back. startRecord opens a recorder that
 * writes a new file named by the current millisecond time in the audio folder, and returns its
 * path, or null if the recorder fails to start. stopRecord then ends that recording and measures
 * the file it is given by loading it into a MediaPlayer. The recorder is held in one field, so
 * recordings run one at a time, and stopRecord should get the path that startRecord returned.
 */
package com.dordator.android.xz.app.xmpp;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.dordator.android.core.LogUtil;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.app.XZcaiji.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 消息录制或是音频播放
 */

public class RecorderUtils {

    private MediaRecorder mediaRecorder;

    public String startRecord(Context mContext) {
        mediaRecorder = new MediaRecorder();
        // 设置MediaRecorder的音频源为麦克风
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        File dir = FileUtils.createFilemkdir(FileUtils.save_audio_url);
        String fileName = System.currentTimeMillis()+".amr";
        final File file = new File(dir, fileName);
        mediaRecorder.setOutputFile(file.getAbsolutePath());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (final Exception ex) {
            LogUtil.e("-------" + ex.toString());
            ex.printStackTrace();
            // Nothing is being recorded: the recorder is let go and no path is returned.
            mediaRecorder.release();
            mediaRecorder = null;
            return null;
        }
        return file.getAbsolutePath();
    }

    public String stopRecord(Context mContext,String audio_path) {
        String mAudioTime = "0";
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                // The duration comes from reading the finished file back, so it is measured only
                // after stop() has ended the recording.
                mAudioTime = String.valueOf(getAudioLength(audio_path));
            } catch (RuntimeException e) {
                // stop() right after start() throws, as no audio was taken; the result stays "0".
            }
            mediaRecorder.release();

        }
        return mAudioTime;
    }

    private int getAudioLength(String audio_path) {
        MediaPlayer mediaPlayer = new MediaPlayer();

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        int time = 0;
        try {
            mediaPlayer.setDataSource(audio_path);
            mediaPlayer.prepare();
            time = mediaPlayer.getDuration();
            mediaPlayer.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Milliseconds are divided by 1000 with integer division, so 2500 ms gives 2 and anything
        // under one second gives 0.
        return time / 1000;
    }

    /**
     * Returns a player that is already started, which the caller must keep and release; mContext
     * must be a BaseAppActivity for the toast cast to succeed.
     */
    public MyMediaPlayer playRecord(Context mContext,String audio_path) {
        MyMediaPlayer mediaPlayer = new MyMediaPlayer();

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(audio_path);
            mediaPlayer.prepare();

        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file cannot be played: nothing is started.
            mediaPlayer.release();
            return null;
        }

        mediaPlayer.start();
        ((BaseAppActivity)mContext).showCustomToast("开始播放");
        return mediaPlayer;
    }

}
