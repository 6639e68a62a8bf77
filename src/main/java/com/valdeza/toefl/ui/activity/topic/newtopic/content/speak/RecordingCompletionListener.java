/*
 * When the question audio finishes, moves the fragment on through onPromptFinished, exactly as
 * pressing continue in QUESTION does.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.speak;

import android.media.MediaPlayer;

class RecordingCompletionListener implements MediaPlayer.OnCompletionListener {
    final NewSpeakTaskRecordingFagment fragment;

    RecordingCompletionListener(NewSpeakTaskRecordingFagment fagment) {
        this.fragment = fagment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.onPromptFinished();
    }
}
