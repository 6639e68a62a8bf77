/*
 * Ends a speaking answer's playback when its MediaPlayer completes, unless an error was recorded,
 * and always redraws the list.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.media.MediaPlayer;

import com.valdeza.toefl.model.toefl.question.PlayInfo;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final SpeakPlayClickListener owner;
    MediaCompletionListener(SpeakPlayClickListener owner){
        this.owner = owner;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        // 播放中发生异常时不要置成完成状态
        if (PlayInfo.PlayState.EROOR
                != owner.playInfo.playState) {
            owner.adapter.cancelPlayTask();
            // Progress is set to the full duration stored by the prepared listener, so the bar
            // reads full, for example 30000 of 30000.
            owner.playInfo.progress =
                    owner.playInfo.total;
            owner.playInfo.playState =
                    PlayInfo.PlayState.COMPLETE;
        }
        owner.adapter.notifyDataSetChanged();
    }
}
