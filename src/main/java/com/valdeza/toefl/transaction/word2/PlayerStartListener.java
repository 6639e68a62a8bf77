/*
 * Starts the MediaPlayer as soon as its asynchronous preparation finishes;
 * WordTransaction.playAudio registers it before calling prepareAsync.
 */
package com.valdeza.toefl.transaction.word2;

import android.media.MediaPlayer;

class PlayerStartListener implements MediaPlayer.OnPreparedListener {
    final WordTransaction owner;

    PlayerStartListener(WordTransaction owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
