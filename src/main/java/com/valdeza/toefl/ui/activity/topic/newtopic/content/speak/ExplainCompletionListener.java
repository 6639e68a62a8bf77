/*
 * Completion callback for the explanation audio: when playback ends it logs whether the fragment
 * is visible and asks the fragment's activity to jump to the next question.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.speak;

import android.media.MediaPlayer;
import org.xutils.common.util.LogUtil;

// ==========================================
// Media listeners
class ExplainCompletionListener implements MediaPlayer.OnCompletionListener {

    final NewSpeakTaskExplainFragment explainFragment;

    ExplainCompletionListener(NewSpeakTaskExplainFragment Fragment) {
        explainFragment = Fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtil.i("jumpNextQuestion isshow "+explainFragment.isVisible());
        explainFragment.activity.jumpToNextQuestion();
    }
}
