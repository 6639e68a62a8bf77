/*
 * Handles the reply to an error-library next-page request. Success appends the returned questions
 * to the fragment's adapter, and failure undoes the page advance that loadMore made.
 */
package com.valdeza.toefl.ui.fragment.review;

import com.valdeza.toefl.model.exercises.dto.ErrorRes;
import com.valdeza.toefl.util.AsyncCallback;

class ErrorLibraryLoadMoreCallback extends AsyncCallback<ErrorRes> {
    final ErrorLibraryFragment fragment;

    ErrorLibraryLoadMoreCallback(ErrorLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ErrorRes res) {

        fragment.swipeRefreshLayout.showLoadMoreReady();
        if (null != res && null != res.data && null != res.data.dataList) {
            // A page with fewer than 10 entries is taken as the last one and ends paging; for
            // example, 7 questions still get appended, but the footer is set complete.
            if (res.data.dataList.size() < 10)
                fragment.swipeRefreshLayout.showLoadMoreComplete();
            fragment.adapter.addQuestions(res.data.dataList);
        }
    }

    @Override
    protected void onFailure(String error) {

        // Stepping the page back lets the next load-more ask for the same page again instead of
        // skipping it.
        fragment.pageReq.pageNum -= 1;
        fragment.swipeRefreshLayout.showLoadMoreFailed();
    }

}
