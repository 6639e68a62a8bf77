/*
 * Handles the reply to a notebook next-page request. Success appends the returned questions to the
 * adapter; failure undoes the page advance so the same page is requested next time.
 */
package com.valdeza.toefl.ui.fragment.review;

import com.valdeza.toefl.model.review.dto.NotebookListResp;
import com.valdeza.toefl.util.AsyncCallback;

class NotebookLoadMoreCallback extends AsyncCallback<NotebookListResp> {

    final NotebookFragment fragment;

    NotebookLoadMoreCallback(NotebookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(NotebookListResp res) {

        fragment.swipeRefreshLayout.showLoadMoreReady();
        if (null != res && null != res.data && null != res.data.dataList) {
            // A page with fewer than 10 entries is taken as the last; for example, 2 notes are
            // appended and the footer is set complete.
            if (res.data.dataList.size() < 10)
                fragment.swipeRefreshLayout.showLoadMoreComplete();
            fragment.adapter.addQuestions(res.data.dataList);
        }
    }

    @Override
    protected void onFailure(String error) {

        // Stepping back keeps the page number equal to the last page loaded successfully.
        fragment.pageReq.pageNum -= 1;
        fragment.swipeRefreshLayout.showLoadMoreFailed();
    }

}
