/*
 * Prepared callback for a MediaPlayer that keeps the directions fragment given at construction; a
 * finished prepare triggers no action here.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import android.media.MediaPlayer;

class DirectionsPreparedListener implements MediaPlayer.OnPreparedListener {

    final NewQuestionDirectionsFrament fragment;

    DirectionsPreparedListener(NewQuestionDirectionsFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }
}
