/*
 * Toggles the music stream between muted and a restored volume from the title bar's second right
 * button, and switches the button's icon to match.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.media.AudioManager;
import android.view.View;

import com.valdeza.toefl.Preferences;
import com.valdeza.toefl.R;

class SoundToggleListener implements View.OnClickListener {
    final TopicTitleHelper helper;
    final AudioManager audioManager;

    SoundToggleListener(TopicTitleHelper helper, AudioManager audioManager) {
        this.helper = helper;
        this.audioManager = audioManager;
    }

    @Override
    public void onClick(View v) {
        // Any volume above zero counts as playing, so a click then mutes the stream to 0.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
            helper.titleView.setRightImageRes2(R.drawable.ic_sound_mute);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } else {
            helper.titleView.setRightImageRes2(R.drawable.ic_sound_play);
            // A saved MEDIA_STREAM above zero is restored. A missing value reads as -1 and, like
            // 0, falls back to volume 5. A non-numeric value makes parseInt throw.
            if (Integer.parseInt(Preferences.getInstance().getString("MEDIA_STREAM", "-1")) > 0) {
                // The check above has already shown that a positive value is stored, so this
                // default of "0" is not reached.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(Preferences.getInstance().getString("MEDIA_STREAM", "0")), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        }
    }
}
