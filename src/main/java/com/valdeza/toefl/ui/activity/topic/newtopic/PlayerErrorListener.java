/*
 * Handles media player errors by returning false, which tells MediaPlayer that the error was not
 * handled, so the player then calls its completion listener.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final NewTopicActivity activity;

    PlayerErrorListener(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
