package com.valdeza.toefl.ui.fragment.setting;

import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.set.dto.CommentResp;
import com.valdeza.toefl.util.AsyncCallback;

import java.util.List;

class CommentsSentLoadCallback extends AsyncCallback<CommentResp> {
    final CommentsSentFragment fragment;

    CommentsSentLoadCallback(CommentsSentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(CommentResp t) {
        if (t == null) {
            this.fragment.adapter.setData((List) null);
            TextView emptyView = (TextView) this.fragment.recyclerView.getEmptyView();
            emptyView.setText(R.string.comments_sent_no);
            return;
        }

        this.fragment.recyclerView.enableLoadMore();

        if (t.data.size() < 10) {
            this.fragment.recyclerView.showNoMore();
        }

        this.fragment.adapter.addData(t.data);
    }

    @Override
    protected void onFailure(String error) {
        this.fragment.adapter.setData((List) null);
        TextView emptyView = (TextView) this.fragment.recyclerView.getEmptyView();
        emptyView.setText(R.string.net_error);
    }
}
