/*
 * Load-more listener for the sent-comments list; each event calls the fragment's loadMore to fetch
 * the next page.
 */
package com.valdeza.toefl.ui.fragment.setting;

import com.valdeza.toefl.widget.recyclerview.SuperRecyclerView;

class CommentsSentLoadMoreListener implements SuperRecyclerView.OnLoadMoreListener {

    final CommentsSentFragment fragment;

    CommentsSentLoadMoreListener(CommentsSentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
