/*
 * Handles the reply to a first-page notebook request. On success it stops the spinner, shows the
 * content, sets the guest or empty hint, and replaces the adapter's questions. On failure it shows
 * a network error whose retry click goes back through refreshList.
 */
package com.valdeza.toefl.ui.fragment.review;

import com.valdeza.toefl.model.review.dto.NotebookListResp;
import com.valdeza.toefl.transaction.update.UserStateHolder;
import com.valdeza.toefl.util.AsyncCallback;

class NotebookRefreshCallback extends AsyncCallback<NotebookListResp> {

    final NotebookFragment fragment;

    NotebookRefreshCallback(NotebookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(NotebookListResp res) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.swipeRefreshLayout.showContent();
        // The hint is chosen on every success, so it matches the guest state current at reply
        // time.
        if (UserStateHolder.isGuestState()) {
            fragment.swipeRefreshLayout.getEmptyView().showGuestHint();
        } else {
            fragment.swipeRefreshLayout.getEmptyView().showEmptyHint();
        }
        if (null != res && null != res.data && null != res.data.dataList) {
            // Fewer than 10 entries, for example 9, ends paging; 10 or more keeps load-more ready.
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
        fragment.swipeRefreshLayout.getEmptyView().showNetworkError(new NotebookRetryListener(NotebookRefreshCallback.this));
    }
}
