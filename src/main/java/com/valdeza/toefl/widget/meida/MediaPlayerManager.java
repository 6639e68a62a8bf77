/*
 * Lazily created single instance that holds a MediaPlayer and remembers whether this class paused
 * it.
 */
package com.valdeza.toefl.widget.meida;

import android.media.MediaPlayer;

public class MediaPlayerManager {

    protected static final String TAG = MediaPlayerManager.class.getSimpleName();

    private static MediaPlayerManager instance;

    private MediaPlayer player;
    /**
     * Set only by pause() when it really paused playback, and cleared by resume().
     */
    private boolean paused;

    public static MediaPlayerManager getInstance() {
        if (null == instance) {
            instance = new MediaPlayerManager();
        }
        return instance;
    }

    /**
     * Only a playing player is paused and flagged, so calling this on an idle or null player
     * leaves the flag unchanged.
     */
    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public void resume() {
        if (player != null && paused) {
            paused = false;
        }
    }

}
