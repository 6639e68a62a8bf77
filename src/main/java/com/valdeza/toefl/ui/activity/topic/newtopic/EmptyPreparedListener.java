/*
 * Prepared callback that does nothing, so audio started by AudioCompletionListener gets no extra
 * handling once it is ready; the parent is only stored.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.media.MediaPlayer;

class EmptyPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioCompletionListener parent;

    EmptyPreparedListener(AudioCompletionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }
}
