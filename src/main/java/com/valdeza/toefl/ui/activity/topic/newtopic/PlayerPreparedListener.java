/*
 * Prepared callback for the topic activity's player. While the activity is alive it does nothing;
 * once the activity is destroyed it hands cleanup to releaseMedia.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final NewTopicActivity activity;

    PlayerPreparedListener(final NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        //播放时若用户已退出，即时释放
        if (activity.isDestroyed()) {
            activity.releaseMedia();
        }
    }
}
