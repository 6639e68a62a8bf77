/*
 * Handles the reply to a first-page favorites request. On success it stops the refresh spinner,
 * shows the content, sets the guest or empty hint, and replaces the adapter's questions. On
 * failure it shows a network error whose retry click goes back through refreshList.
 */
package com.valdeza.toefl.ui.fragment.review;

import com.valdeza.toefl.model.exercises.dto.FavoritesListRes;
import com.valdeza.toefl.transaction.update.UserStateHolder;
import com.valdeza.toefl.util.AsyncCallback;

class FavoritesRefreshCallback extends AsyncCallback<FavoritesListRes> {

    final FavoritesFragment fragment;

    FavoritesRefreshCallback(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(FavoritesListRes res) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.swipeRefreshLayout.showContent();
        // The hint is chosen on every success, so it follows the guest state at the moment the
        // reply arrives.
        if (UserStateHolder.isGuestState()) {
            fragment.swipeRefreshLayout.getEmptyView().showGuestHint();
        } else {
            fragment.swipeRefreshLayout.getEmptyView().showEmptyHint();
        }

        if (null != res && null != res.data && null != res.data.dataList) {
            // Fewer than 10 favorites, for example 3, ends paging; a full page of 10 or more keeps
            // load-more ready.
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
        fragment.swipeRefreshLayout.getEmptyView().showNetworkError(new FavoritesRetryListener(FavoritesRefreshCallback.this));
    }
}
