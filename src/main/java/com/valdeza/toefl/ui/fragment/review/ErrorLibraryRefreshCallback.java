/*
 * Handles the reply to a first-page error-library request. On success it stops the refresh
 * spinner, shows the content, picks the empty-view hint by guest state, and replaces the adapter's
 * questions. On failure it shows a network error whose retry click goes back through refreshList.
 */
package com.valdeza.toefl.ui.fragment.review;

import com.valdeza.toefl.model.exercises.dto.ErrorRes;
import com.valdeza.toefl.transaction.update.UserStateHolder;
import com.valdeza.toefl.util.AsyncCallback;

class ErrorLibraryRefreshCallback extends AsyncCallback<ErrorRes> {
    final ErrorLibraryFragment fragment;

    ErrorLibraryRefreshCallback(ErrorLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ErrorRes res) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.swipeRefreshLayout.showContent();
        // The hint is set on every success, so the empty view matches the current guest state
        // whatever the list holds.
        if (UserStateHolder.isGuestState()) {
            fragment.swipeRefreshLayout.getEmptyView().showGuestHint();
        } else {
            fragment.swipeRefreshLayout.getEmptyView().showEmptyHint();
        }
        if (null != res && null != res.data && null != res.data.dataList) {
            // Fewer than 10 entries, for example 4, closes paging; 10 or more leaves load-more
            // ready for page 2.
            if (res.data.dataList.size() < 10) {
                fragment.swipeRefreshLayout.showLoadMoreComplete();
            } else {
                fragment.swipeRefreshLayout.showLoadMoreReady();
            }
            fragment.adapter.setQuestions(res.data.dataList);
        }
    }

    @Override
    protected void onFailure(String error) {
        fragment.swipeRefreshLayout.showContent();
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.swipeRefreshLayout.getEmptyView().showNetworkError(new ErrorLibraryRetryListener(ErrorLibraryRefreshCallback.this));
    }
}
