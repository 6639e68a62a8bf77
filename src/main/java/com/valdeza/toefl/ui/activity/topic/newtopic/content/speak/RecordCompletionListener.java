/*
 * After the speak clip finishes, resets the recording counter, prepares a new task and Timer, and
 * starts the recorder; RecorderStartListener schedules the clock only once recording has begun.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.speak;

import android.media.MediaPlayer;

import java.util.Timer;

class RecordCompletionListener implements MediaPlayer.OnCompletionListener {
    final NewSpeakTaskRecordingFagment fagment;

    RecordCompletionListener(NewSpeakTaskRecordingFagment fagment) {
        this.fagment = fagment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        //播放结束后，开始计时录音
        fagment.cancelTimer();
        fagment.progressTask = fagment.new ProgressTimerTask();
        // A new Timer is built because leaving the page or pressing continue in RECORD cancels the
        // old one and sets it to null.
        fagment.recordTimer = new Timer();
        fagment.recordElapsedMs = 0;
        fagment.recorder.setRecordListener(new RecorderStartListener(this));
        try {
            fagment.recorder.startRecording(fagment.getContext());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


}
