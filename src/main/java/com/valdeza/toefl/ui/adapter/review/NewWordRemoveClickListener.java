/*
 * Handles a tap on a word's remove button. It shows the host screen's progress indicator, records
 * the row's position in the adapter, and sends an asynchronous removal request for the word's wid.
 * WordRemoveCallback then reports the outcome.
 */
package com.valdeza.toefl.ui.adapter.review;

import android.text.TextUtils;
import android.view.View;

import com.valdeza.toefl.model.words.NewWord;
import com.valdeza.toefl.model.words.Word;
import com.valdeza.toefl.model.words.dto.WordRemoveReq;
import com.valdeza.toefl.model.words.dto.WordRemoveRes;
import com.valdeza.toefl.ui.activity.BaseFragmentActivity;
import com.valdeza.toefl.util.ApiClient;

class NewWordRemoveClickListener implements View.OnClickListener {
    final NewWordAdapter adapter;
    final NewWordAdapter.NewWordViewHolder holder;
    final int position;
    final NewWord word;

    NewWordRemoveClickListener(NewWordAdapter adapter_, NewWordAdapter.NewWordViewHolder holder_, int position_, NewWord word_) {
        adapter = adapter_;
        holder = holder_;
        position = position_;
        word = word_;
    }

    @Override
    public void onClick(View v) {
        ((BaseFragmentActivity) holder.removeButton.getContext()).showProgress();

        // Set before any request, so removeSelectedWord later targets this row even if no request
        // is sent.
        adapter.selectedPosition = position;

        // The request is sent only when the word has a non-empty wid. Otherwise nothing further
        // happens here.
        if (word != null && word.queWord != null && !TextUtils.isEmpty(word.queWord.wid)) {
            WordRemoveReq req = new WordRemoveReq();
            Word word_ = new Word();
            word_.wid = word.queWord.wid;
            req.word = word_;

            ApiClient.getInstance().requestMoAsync("rest/wordsRemove", req, new WordRemoveCallback(this), WordRemoveRes.class);
        }
    }
}
