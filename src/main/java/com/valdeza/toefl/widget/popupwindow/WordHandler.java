/*
 * Applies word lookup results to a WordPopupWindow's views. Message 0 hides the sound row and
 * shows a rotating progress image. Message 1 stops that and fills the details and sound buttons
 * from the Word in msg.obj, or shows a not-found text when it is null, and may save the word.
 * Other message codes are ignored.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.words.Word;
import com.valdeza.toefl.model.words.dto.WordNewReq;
import com.valdeza.toefl.transaction.word2.WordTransaction;

import java.util.Locale;

class WordHandler extends Handler {
    final WordPopupWindow owner;

    WordHandler(WordPopupWindow wordPopupWindow) {
        owner = wordPopupWindow;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // While loading, the sound row is INVISIBLE rather than GONE, so it keeps its space in
            // the layout.
            case 0:
                owner.progressImage.setVisibility(View.VISIBLE);
                owner.progressText.setVisibility(View.VISIBLE);
                owner.soundLayout.setVisibility(View.INVISIBLE);
                Animation rotateAnimation = AnimationUtils.loadAnimation(
                        owner.context, R.anim.ic_sync_progress_small);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                owner.progressImage.startAnimation(rotateAnimation);
                break;
            case 1:
                owner.progressImage.clearAnimation();
                owner.progressImage.setVisibility(View.GONE);
                owner.progressText.setVisibility(View.GONE);
                owner.soundLayout.setVisibility(View.VISIBLE);
                Word word = (Word) msg.obj;
                if (word != null) {
                    owner.fillWordDetails(word);
                    // bindSounds creates the MediaPlayer that the sound listeners and the dismiss
                    // listener use; mediaPlayer stays null until a word arrives here.
                    owner.bindSounds(word);
                    // Only saved when a question id was set and the word has text; the word text is
                    // lowercased with a fixed locale so case rules do not depend on the device language.
                    if (owner.queId > 0 && word.wordTxt != null) {
                        WordNewReq wordNewReq = new WordNewReq();
                        wordNewReq.wordTxt = word.wordTxt.toLowerCase(Locale.ENGLISH);
                        // The word object itself carries the question and wk ids into the request;
                        // with the default queId of 0 nothing is saved.
                        word.queId = owner.queId;
                        word.wkId = owner.wkId;
                        wordNewReq.word = word;
                        WordTransaction.getInstance().addWord(wordNewReq);
                    }
                } else {
                    owner.translateText.setText(R.string.words_do_not_exist);
                }
                break;
            default:
                break;
        }
    }
}
