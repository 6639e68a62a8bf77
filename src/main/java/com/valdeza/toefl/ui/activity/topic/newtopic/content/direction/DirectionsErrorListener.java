/*
 * Error callback for a MediaPlayer holding the directions fragment; returning false reports every
 * error as unhandled, so Android then calls the player's completion listener.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import android.media.MediaPlayer;

class DirectionsErrorListener implements MediaPlayer.OnErrorListener {

    final NewQuestionDirectionsFrament fragment;

    DirectionsErrorListener(NewQuestionDirectionsFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
