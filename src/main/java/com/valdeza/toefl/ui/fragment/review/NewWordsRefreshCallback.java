/*
 * Handles the reply to a first-page new-words request. On success it stops the spinner, shows the
 * content, sets the guest or empty hint, and replaces the adapter's words. On failure it shows a
 * network error whose retry calls the fragment's refresh.
 */
package com.valdeza.toefl.ui.fragment.review;

import com.valdeza.toefl.model.words.dto.WordsRes;
import com.valdeza.toefl.transaction.update.UserStateHolder;
import com.valdeza.toefl.util.AsyncCallback;

class NewWordsRefreshCallback extends AsyncCallback<WordsRes> {
    final NewWordsFragment fragment;

    NewWordsRefreshCallback(NewWordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(WordsRes res) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.swipeRefreshLayout.showContent();
        // The hint is reset on every success, so it reflects the guest state when the reply
        // arrives.
        if (UserStateHolder.isGuestState()) {
            fragment.swipeRefreshLayout.getEmptyView().showGuestHint();
        } else {
            fragment.swipeRefreshLayout.getEmptyView().showEmptyHint();
        }
        if (null != res && null != res.data) {
            // Fewer than 10 words, for example 5, ends paging; 10 or more leaves load-more ready.
            if (res.data.size() < 10) {
                fragment.swipeRefreshLayout.showLoadMoreComplete();
            } else {
                fragment.swipeRefreshLayout.showLoadMoreReady();
            }

            fragment.adapter.setWords(res.data);
        }
    }

    @Override
    protected void onFailure(String error) {
        fragment.swipeRefreshLayout.showContent();
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.swipeRefreshLayout.getEmptyView().showNetworkError(new NewWordsRetryListener(NewWordsRefreshCallback.this));
    }
}
