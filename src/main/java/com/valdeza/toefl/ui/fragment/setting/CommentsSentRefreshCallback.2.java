package com.valdeza.toefl.ui.fragment.setting;

import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.set.dto.CommentResp;
import com.valdeza.toefl.util.AsyncCallback;

import java.util.List;

class CommentsSentRefreshCallback extends AsyncCallback<CommentResp> {
    final  CommentsSentFragment fragment;

    CommentsSentRefreshCallback(CommentsSentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(CommentResp t) {
        this.fragment.recyclerView.refreshComplete();
        if (t == null) {
            this.fragment.adapter.setData((List) null);
            TextView emptyView = (TextView) this.fragment.recyclerView.getEmptyView();
            emptyView.setText(R.string.comments_sent_no);
        } else {
            if (t.data.size() < 10) {
                this.fragment.recyclerView.showNoMore();
                TextView emptyView = (TextView) this.fragment.recyclerView.getEmptyView();
                emptyView.setText(R.string.comments_sent_no);
            } else {
                this.fragment.recyclerView.enableLoadMore();
            }
            this.fragment.adapter.setData(t.data);
            this.fragment.recyclerView.setRefreshing(false);
        }
    }

    @Override
    protected void onFailure(String error) {
        this.fragment.recyclerView.setRefreshing(false);
        this.fragment.adapter.setData((List) null);
        this.fragment.recyclerView.refreshComplete();

        TextView emptyView = (TextView) this.fragment.recyclerView.getEmptyView();
        emptyView.setText(R.string.net_error);
    }
}
