/*
 * When headphone-test audio finishes, writes straight into the fragment's package-visible fields:
 * it clears the playing flag, puts back the idle speaker image and stops the speaking animation.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import android.media.MediaPlayer;

import com.valdeza.toefl.R;

class HeadphonesCompletionListener implements MediaPlayer.OnCompletionListener {

    final NewHeadphonesTestFrament fragment;

    HeadphonesCompletionListener(NewHeadphonesTestFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.isPlaying = false;
        fragment.speakImage.setImageResource(R.drawable.ic_speak_1);
        fragment.speakAnimation.stop();
    }
}
