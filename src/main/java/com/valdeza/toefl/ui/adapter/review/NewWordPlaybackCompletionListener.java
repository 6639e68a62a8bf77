/*
 * Marks playback as finished on the adapter's shared MediaPlayer and rebinds all rows, so each
 * speaker icon returns to its static image.
 */
package com.valdeza.toefl.ui.adapter.review;

import android.media.MediaPlayer;

class NewWordPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final NewWordAdapter adapter;

    NewWordPlaybackCompletionListener(NewWordAdapter adapter_) {
        adapter = adapter_;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        adapter.playbackFinished = true;
        adapter.notifyDataSetChanged();
    }
}
