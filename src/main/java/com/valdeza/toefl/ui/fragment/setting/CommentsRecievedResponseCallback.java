/*
 * Handles a next-page reply for received comments by appending the page to the adapter. A null
 * response instead clears the list and sets the no-comments text.
 */
package com.valdeza.toefl.ui.fragment.setting;

import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.set.dto.CommentResp;
import com.valdeza.toefl.util.AsyncCallback;

import java.util.List;

class CommentsRecievedResponseCallback extends AsyncCallback<CommentResp> {
    final CommentsRecievedFragment fragment;

    CommentsRecievedResponseCallback(CommentsRecievedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(CommentResp res) {
        if (null == res) {
            fragment.adapter.setComments((List) null);
            ((TextView) fragment.recyclerView.getEmptyView()).setText(R.string.comments_received_no);
        } else {
            // Load-more is first set ready, then switched to complete when the page holds fewer
            // than 10 comments; for example, 4 comments end paging.
            fragment.recyclerView.showLoadMoreReady();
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
