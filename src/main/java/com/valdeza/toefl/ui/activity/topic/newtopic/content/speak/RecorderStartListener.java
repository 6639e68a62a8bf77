/*
 * Starts the 50 ms recording clock only when the recorder reports that it has started, so elapsed
 * time counts actual recording.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.speak;

import com.valdeza.toefl.widget.meida.AudioRecorder;

class RecorderStartListener implements AudioRecorder.RecordListener {
    final RecordCompletionListener owner;

    RecorderStartListener(RecordCompletionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRecordStarted() {
        owner.fagment.recordTimer.schedule(owner.fagment.progressTask, 50, 50);
    }
};
