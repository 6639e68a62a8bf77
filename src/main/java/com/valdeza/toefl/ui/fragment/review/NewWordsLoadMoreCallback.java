/*
 * Handles the reply to a new-words next-page request. Success appends the returned words to the
 * adapter; failure steps the page number back so the page can be asked for again.
 */
package com.valdeza.toefl.ui.fragment.review;

import com.valdeza.toefl.model.words.dto.WordsRes;
import com.valdeza.toefl.util.AsyncCallback;

class NewWordsLoadMoreCallback extends AsyncCallback<WordsRes> {

    final NewWordsFragment fragment;

    NewWordsLoadMoreCallback(NewWordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(WordsRes res) {
        fragment.swipeRefreshLayout.showLoadMoreReady();
        // The data here is the word list itself, so only the response and its data need null
        // checks; fewer than 10 words, for example 8, ends paging.
        if (null != res && null != res.data) {
            if (res.data.size() < 10)
                fragment.swipeRefreshLayout.showLoadMoreComplete();
            fragment.adapter.addWords(res.data);
        }
    }

    @Override
    protected void onFailure(String error) {
        fragment.pageReq.pageNum -= 1;
        fragment.swipeRefreshLayout.showLoadMoreFailed();
    }
}
