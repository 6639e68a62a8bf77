/*
 * Before recording starts, pauses whichever player is playing and puts its image back to the idle
 * frame. The playing flags stay set, so a later tap on that button resumes the clip rather than
 * restarting it.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import com.valdeza.toefl.R;
import com.valdeza.toefl.widget.meida.AudioRecorderButton;

class SpeakRecordStartListener implements AudioRecorderButton.RecordStartListener {

    final NewSpeakHelpFrament fragment;

    SpeakRecordStartListener(NewSpeakHelpFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordStart() {
        if (fragment.recordPlayer.isPlaying()) {
            fragment.recorderTimeAnim.setImageResource(R.drawable.ic_record_3);
            fragment.recordPlayer.pause();
        }
        if (fragment.speakPlayer.isPlaying()) {
            fragment.speakImage.setImageResource(R.drawable.ic_speak_1);
            fragment.speakPlayer.pause();
        }
    }
}
