/*
 * When the user's recording finishes playing, clears recordPlaying so the next tap on the play
 * area starts again from the file, stops the animation and shows the idle record image.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import android.media.MediaPlayer;

import com.valdeza.toefl.R;

class RecordCompletionListener implements MediaPlayer.OnCompletionListener {

    final NewSpeakHelpFrament fragment;

    RecordCompletionListener(NewSpeakHelpFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.recordPlaying = false;
        fragment.recordAnimation.stop();
        fragment.recorderTimeAnim.setImageResource(R.drawable.ic_record_3);
    }
}
