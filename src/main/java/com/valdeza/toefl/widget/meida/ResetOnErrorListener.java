/*
 * On any MediaPlayer error, resets the owner's current player to the idle state and reports the
 * error as unhandled.
 */
package com.valdeza.toefl.widget.meida;

import android.media.MediaPlayer;

/**
 * Resets MediaPlayer to uninitialized state when error occurred.
 */
class ResetOnErrorListener implements MediaPlayer.OnErrorListener {

    final AudioPlayer owner;


    ResetOnErrorListener(AudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Acts on owner.mediaPlayer, not the mp argument, so it resets whatever player the owner
        // holds at that moment.
        owner.mediaPlayer.reset();
        return false;
    }
}
