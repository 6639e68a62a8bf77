/*
 * When listening audio finishes, reaches the activity through the handler's fragment and tells it
 * to jump to the next question.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import android.media.MediaPlayer;

class ListeningCompletionListener implements MediaPlayer.OnCompletionListener {

    final ListeningHandler handler;

    ListeningCompletionListener(ListeningHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        handler.fragment.activity.jumpToNextQuestion();
    }
}
