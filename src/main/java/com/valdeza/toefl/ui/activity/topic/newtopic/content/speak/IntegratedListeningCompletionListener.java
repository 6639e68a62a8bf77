/*
 * Completion callback for the integrated listening audio: once playback ends it logs the
 * fragment's visibility and has the fragment's activity jump to the next question, with no other
 * state change.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.speak;

import android.media.MediaPlayer;
import org.xutils.common.util.LogUtil;

// ==========================================
// Media listeners
class IntegratedListeningCompletionListener implements MediaPlayer.OnCompletionListener {

    final NewSpeakTaskIntegratedListeningFragment category2Fragment;

    IntegratedListeningCompletionListener(NewSpeakTaskIntegratedListeningFragment Fragment) {
        category2Fragment = Fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtil.i(" jumpNextQuestion isshow:"+category2Fragment.isVisible());
        category2Fragment.activity.jumpToNextQuestion();
    }
}
