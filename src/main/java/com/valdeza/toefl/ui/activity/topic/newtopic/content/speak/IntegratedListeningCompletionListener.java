package com.valdeza.toefl.ui.activity.topic.newtopic.content.speak;

import android.media.MediaPlayer;

// ==========================================
// Media listeners
class IntegratedListeningCompletionListener implements MediaPlayer.OnCompletionListener {

    final NewSpeakTaskIntegratedListeningFragment category2Fragment;

    /**
     * Keeps the fragment so playback completion can move the activity forward.
     */
    IntegratedListeningCompletionListener(NewSpeakTaskIntegratedListeningFragment Fragment) {
        category2Fragment = Fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        org.xutils.common.b.e.c(" jumpNextQuestion isshow:"+category2Fragment.isVisible());
        category2Fragment.activity.jumpToNextQuestion();
    }
}
