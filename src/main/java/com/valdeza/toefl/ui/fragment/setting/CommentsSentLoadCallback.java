package com.valdeza.toefl.ui.fragment.setting;

import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.set.dto.CommentResp;
import com.valdeza.toefl.util.AsyncCallback;

import java.util.List;

/**
 * Handles a next-page sent-comments response; shows the sent-comments empty text.
 */
class CommentsSentLoadCallback extends AsyncCallback<CommentResp> {
    final CommentsSentFragment fragment;

    CommentsSentLoadCallback(CommentsSentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(CommentResp res) {
        if (null == res) {
            fragment.adapter.setComments((List) null);
            ((TextView) fragment.recyclerView.getEmptyView()).setText(R.string.comments_sent_no);
        } else {
            fragment.recyclerView.showLoadMoreReady();
            // A short page (under 10) closes load-more.
            if (res.data.size() < 10)
                fragment.recyclerView.showLoadMoreComplete();
            fragment.adapter.addComments(res.data);
        }
    }

    @Override
    protected void onFailure(String error) {
        // Only the failed page is reported, on the footer; the comments already loaded stay.
        fragment.request.page.pageNum--;
        fragment.recyclerView.showLoadMoreFailed();
    }
}
