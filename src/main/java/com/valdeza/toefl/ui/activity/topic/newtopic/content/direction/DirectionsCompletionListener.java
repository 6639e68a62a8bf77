/*
 * Completion callback for a MediaPlayer that keeps the directions fragment given at construction;
 * the end of playback triggers no action here.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import android.media.MediaPlayer;

class DirectionsCompletionListener implements MediaPlayer.OnCompletionListener {

    final NewQuestionDirectionsFrament fragment;

    DirectionsCompletionListener(NewQuestionDirectionsFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }
}
