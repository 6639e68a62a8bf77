/*
 * Plays the clip whose address bindSounds stored in the clicked icon's tag, through the owner's
 * MediaPlayer, then shows an animated speaker image that SoundCompletionListener resets when
 * playback ends.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.transaction.word2.WordTransaction;

class EnSoundClickListener implements View.OnClickListener {
    final WordPopupWindow owner;

    EnSoundClickListener(WordPopupWindow mainActivity) {
        owner = mainActivity;
    }

    @Override
    public void onClick(View v) {
        ImageView imgSound = (ImageView) v;
        String soundAddress = (String) v.getTag();
        WordTransaction.getInstance().playAudio(soundAddress, owner.mediaPlayer);
        // Setting speak_anim_list is what makes the cast below valid; this resource has to be an
        // animation drawable.
        imgSound.setImageResource(R.drawable.speak_anim_list);
        // 点击之后才开始进行贞动画
        AnimationDrawable animationDrawable = (AnimationDrawable) imgSound.getDrawable();
        animationDrawable.start();
    }
}
