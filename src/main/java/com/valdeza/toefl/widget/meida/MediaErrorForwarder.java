/*
 * Passes MediaPlayer errors to the owning AudioPlayer's handler and reports them as unhandled to
 * MediaPlayer.
 */
package com.valdeza.toefl.widget.meida;

import android.media.MediaPlayer;

class MediaErrorForwarder implements MediaPlayer.OnErrorListener {

    final AudioPlayer owner;


    MediaErrorForwarder(AudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        owner.handleMediaError(what, extra);
        return false;
    }
}
