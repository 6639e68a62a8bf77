/*
 * Mutable playback state for one audio clip: the MediaPlayer, a prepared flag, a PlayState that
 * starts at STOP, the total length and the current progress.
 */
package com.valdeza.toefl.model.toefl.question;

import android.media.MediaPlayer;

/**
 * 播放音频信息
 */
public class PlayInfo {

    public MediaPlayer mediaPlayer;

    /**
     * 是否已准备好
     */
    public boolean  isPrepared;

    /**
     * 播放状态
     */
    public PlayState playState = PlayState.STOP;

    /**
     * 总时长
     */
    public int total;

    /**
     * 进度条当前进度
     */
    public int progress;


    public enum PlayState {
        STOP, PAUSE, LOADING, PLAYING, EROOR, COMPLETE
    }
}
