/*
 * Handles the end of asynchronous preparation for an AudioPlayer: it marks the owner prepared,
 * then either releases the player when the owner's inPlayback flag is set, or runs the caller's
 * listener and optionally starts playback.
 */
package com.valdeza.toefl.widget.meida;

import android.media.MediaPlayer;
import org.xutils.common.util.LogUtil;

class PreparedChainListener implements MediaPlayer.OnPreparedListener {

    final AudioPlayer owner;
    final MediaPlayer.OnPreparedListener listener;
    final boolean autoPlay;


    PreparedChainListener(AudioPlayer owner, MediaPlayer.OnPreparedListener
            listener, boolean autoPlay) {
        this.owner = owner;
        this.listener = listener;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtil.d("onPrepared");
        owner.prepared = true;
        // With inPlayback set, the prepared player is released and the owner's reference cleared,
        // so neither the listener nor autoPlay runs.
        if (owner.inPlayback) {
            mp.release();
            owner.mediaPlayer = null;
        } else {
            if (listener != null) {
                listener.onPrepared(mp);
            }
            // Starts owner.mediaPlayer rather than mp, and only after the caller's listener has
            // run.
            if (autoPlay) {
                owner.mediaPlayer.start();
            }
        }
    }
}
