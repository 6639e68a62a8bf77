/*
 * When the speaker-test clip ends, clears speakPlaying so the next tap on the test button plays it
 * from the start, restores the idle speaker image and stops its animation.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import android.media.MediaPlayer;

import com.valdeza.toefl.R;

class SpeakCompletionListener implements MediaPlayer.OnCompletionListener {

    final NewSpeakHelpFrament fragment;

    SpeakCompletionListener(NewSpeakHelpFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.speakPlaying = false;
        fragment.speakImage.setImageResource(R.drawable.ic_speak_1);
        fragment.speakAnimation.stop();
    }
}
