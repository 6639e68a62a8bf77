/*
 * Load-more listener for the notebook swipe layout; each load-more event calls the fragment's
 * loadMore for the next page.
 */
package com.valdeza.toefl.ui.fragment.review;

import com.valdeza.toefl.widget.recyclerview.CommonSwipeRefreshLayout;

class NotebookRefreshListener implements CommonSwipeRefreshLayout.OnLoadMoreListener {

    final NotebookFragment fragment;

    NotebookRefreshListener(NotebookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
