/*
 * Receives a finished recording: reveals the playback area, stores the file name as the path the
 * play area will use, and shows the duration.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import android.view.View;

import com.valdeza.toefl.widget.meida.AudioRecorderButton;

class SpeakRecordFinishListener implements AudioRecorderButton.RecordFinishedListener {

    final NewSpeakHelpFrament fragment;

    SpeakRecordFinishListener(NewSpeakHelpFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordFinished(float recordTime, String name) {
        fragment.recordBg.setVisibility(View.VISIBLE);
        fragment.recorderPlay.setVisibility(View.VISIBLE);
        fragment.recordPath = name;
        // The float is truncated toward zero before the double-quote mark is added, e.g. 12.8
        // shows as 12".
        fragment.recorderTimeValue.setText(String.valueOf((int) recordTime) + "\"");
    }
}
