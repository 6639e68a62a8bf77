/*
 * Handles the first-page reply for received comments. On success it shows the recycler, replaces
 * the adapter's comments, and stops the refresh spinner. On failure it clears the list and puts
 * the network-error text in the empty view.
 */
package com.valdeza.toefl.ui.fragment.setting;

import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.set.dto.CommentResp;
import com.valdeza.toefl.util.AsyncCallback;

import java.util.List;

class CommentsRecievedRefreshCallback extends AsyncCallback<CommentResp> {
    final CommentsRecievedFragment fragment;

    CommentsRecievedRefreshCallback(CommentsRecievedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(CommentResp res) {
        fragment.recyclerView.showRecycler();
        // A null response clears the list and sets the no-comments text on the empty view, which
        // the cast requires to be a TextView.
        if (null == res) {
            fragment.adapter.setComments((List) null);
            ((TextView) fragment.recyclerView.getEmptyView()).setText(R.string.comments_received_no);
            fragment.recyclerView.setRefreshing(false);
        } else {
            // Fewer than 10 comments, for example 3, ends paging and also sets the no-comments
            // text in case the list is empty.
            if (res.data.size() < 10) {
                fragment.recyclerView.showLoadMoreComplete();
                ((TextView) fragment.recyclerView.getEmptyView()).setText(R.string.comments_received_no);
            } else {
                fragment.recyclerView.showLoadMoreReady();
            }
            fragment.adapter.setComments(res.data);
            // Stopped once the comments are set.
            fragment.recyclerView.setRefreshing(false);
        }
    }

    @Override
    protected void onFailure(String error) {
        fragment.recyclerView.setRefreshing(false);
        fragment.adapter.setComments((List) null);
        fragment.recyclerView.showRecycler();
        ((TextView) fragment.recyclerView.getEmptyView()).setText(R.string.net_error);
    }
}
