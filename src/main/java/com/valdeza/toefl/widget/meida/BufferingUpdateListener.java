/*
 * Turns buffering progress into start or end callbacks on the owner's callback by comparing the
 * buffered point with the playback position.
 */
package com.valdeza.toefl.widget.meida;

import android.media.MediaPlayer;

class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

    final AudioPlayer owner;


    BufferingUpdateListener(AudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (owner.callback != null) {
            // The buffered point in ms is duration times percent over 100; e.g. 200000 ms at 30%
            // gives 60000, so position 61000 reports buffering start.
            if (owner.mediaPlayer.getDuration() * percent / 100 <= owner.mediaPlayer.getCurrentPosition()) {
                owner.callback.onBufferingStart();
            } else {
                owner.callback.onBufferingEnd();
            }
        }
    }
}
