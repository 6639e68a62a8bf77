/*
 * Starts the preparation clock once the bundled prepare clip has finished playing.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.speak;

import android.media.MediaPlayer;

/**
 * 准备录音计时
 */
class PrepareCompletionListener implements MediaPlayer.OnCompletionListener {
    final NewSpeakTaskRecordingFagment speak2Fragment;

    PrepareCompletionListener(NewSpeakTaskRecordingFagment fagment) {
        speak2Fragment = fagment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        //准备提示播放结束，开始计时
        speak2Fragment.cancelTimer();
        // A fresh task is needed because a cancelled TimerTask cannot be rescheduled; it reuses
        // recordTimer, which must not have been cancelled.
        speak2Fragment.progressTask = speak2Fragment.new ProgressTimerTask();//每50毫秒执行回调
        speak2Fragment.recordTimer.schedule(speak2Fragment.progressTask, 50, 50);
    }
}
