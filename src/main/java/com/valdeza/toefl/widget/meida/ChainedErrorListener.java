/*
 * Reports a MediaPlayer error to the owning AudioPlayer first, then to an optional extra listener
 * whose return value is ignored.
 */
package com.valdeza.toefl.widget.meida;

import android.media.MediaPlayer;

class ChainedErrorListener implements MediaPlayer.OnErrorListener {

    final AudioPlayer owner;
    final MediaPlayer.OnErrorListener listener;


    ChainedErrorListener(AudioPlayer owner, MediaPlayer.OnErrorListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        owner.handleMediaError(what, extra);
        if (listener != null) {
            listener.onError(mp, what, extra);
        }
        // False tells MediaPlayer the error was not handled, so its completion listener still
        // fires.
        return false;
    }

}
