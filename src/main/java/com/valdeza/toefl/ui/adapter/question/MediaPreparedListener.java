/*
 * Once asynchronous preparation ends, stores the clip length and starts playback through the
 * adapter.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.media.MediaPlayer;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final SpeakPlayClickListener owner;

    MediaPreparedListener(SpeakPlayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        owner.playInfo.isPrepared = true;
        // getDuration gives milliseconds, and the same value bounds the row's progress bar, so
        // progress and max share one unit.
        owner.playInfo.total =
                mp.getDuration();
        owner.holder.playProgressBar.setMax(mp.getDuration());
        owner.adapter.startPlaying(owner.playInfo);
    }
}
