/*
 * Starts the fragment's reading countdown once the reading-section audio has finished playing.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.speak;

import android.media.MediaPlayer;

// ==========================================
// Media listeners
class IntegratedReadingCompletionListener implements MediaPlayer.OnCompletionListener {

    final NewSpeakTaskIntegratedReadingFragment category2Fragment;

    IntegratedReadingCompletionListener(NewSpeakTaskIntegratedReadingFragment category2Fragment) {
        this.category2Fragment = category2Fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Schedules the task with a 1000 ms delay and period; a TimerTask can be scheduled only
        // once, so scheduling the same task again throws IllegalStateException.
        category2Fragment.timer.schedule(category2Fragment.timerTask, 1000, 1000);
    }
}
