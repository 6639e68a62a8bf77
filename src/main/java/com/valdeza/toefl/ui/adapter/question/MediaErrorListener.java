/*
 * Records a playback error on the shared PlayInfo, stops the adapter's play task and redraws the
 * list.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.media.MediaPlayer;

import com.valdeza.toefl.model.toefl.question.PlayInfo;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final SpeakPlayClickListener owner;
    MediaErrorListener(SpeakPlayClickListener owner){
        this.owner = owner;
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        owner.playInfo.playState =
                PlayInfo.PlayState.EROOR;
        owner.adapter.cancelPlayTask();
        owner.adapter.notifyDataSetChanged();
        // Returning false reports the error as unhandled, so MediaPlayer then calls the completion
        // listener, which sees EROOR and only redraws.
        return false;
    }
}
