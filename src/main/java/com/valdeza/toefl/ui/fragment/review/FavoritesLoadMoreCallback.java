/*
 * Handles the reply to a favorites next-page request. Success appends the returned questions to
 * the adapter, and failure undoes the page advance so the same page is asked for again.
 */
package com.valdeza.toefl.ui.fragment.review;

import com.valdeza.toefl.model.exercises.dto.FavoritesListRes;
import com.valdeza.toefl.util.AsyncCallback;

class FavoritesLoadMoreCallback extends AsyncCallback<FavoritesListRes> {

    final FavoritesFragment fragment;

    FavoritesLoadMoreCallback(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(FavoritesListRes res) {
        fragment.swipeRefreshLayout.showLoadMoreReady();
        if (null != res && null != res.data && null != res.data.dataList) {
            // A page shorter than 10 entries is treated as the last; for example, 6 favorites are
            // appended and the footer is set complete.
            if (res.data.dataList.size() < 10)
                fragment.swipeRefreshLayout.showLoadMoreComplete();
            fragment.adapter.addQuestions(res.data.dataList);
        }
    }

    @Override
    protected void onFailure(String error) {
        // Decrementing the page keeps the page number in step with the pages actually loaded.
        fragment.pageReq.pageNum -= 1;
        fragment.swipeRefreshLayout.showLoadMoreFailed();
    }
}
