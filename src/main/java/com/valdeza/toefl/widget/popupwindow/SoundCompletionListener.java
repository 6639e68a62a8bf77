/*
 * Completion listener on the word popup's MediaPlayer: when a clip ends, both sound icons go back
 * to the static voice image, replacing the speaker animation that a click listener started.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.media.MediaPlayer;

import com.valdeza.toefl.R;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    final WordPopupWindow owner;

    SoundCompletionListener(WordPopupWindow mainActivity) {
        owner = mainActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.usSoundIcon.setImageResource(R.drawable.index_voice_white);
        owner.enSoundIcon.setImageResource(R.drawable.index_voice_white);
    }
}
