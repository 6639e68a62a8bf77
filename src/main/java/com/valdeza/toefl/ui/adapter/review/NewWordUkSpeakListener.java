/*
 * Handles a tap on a word's UK speaker button. It starts the button's animation and plays the
 * word's audioa clip through the adapter's shared MediaPlayer.
 */
package com.valdeza.toefl.ui.adapter.review;

import android.text.TextUtils;
import android.view.View;

import com.valdeza.toefl.model.words.NewWord;
import com.valdeza.toefl.transaction.word2.WordTransaction;

class NewWordUkSpeakListener implements View.OnClickListener {
    final NewWordAdapter adapter;
    final NewWord word;

    NewWordUkSpeakListener(NewWordAdapter adapter_, NewWord word_) {
        adapter = adapter_;
        word = word_;
    }

    @Override
    public void onClick(final View v) {
        // The animation starts before the audio check, so it runs even when no clip is played.
        adapter.setSymbolAnim(v);
        if (word.queWord != null && !TextUtils.isEmpty(word.queWord.audioa)) {
            WordTransaction.getInstance().playAudio(word.queWord.audioa, adapter.mediaPlayer);
        }
    }
}
