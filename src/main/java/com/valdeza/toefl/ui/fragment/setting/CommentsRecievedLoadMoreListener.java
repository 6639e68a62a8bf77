/*
 * Load-more listener for the received-comments list; each event calls the fragment's loadMore to
 * fetch the next page.
 */
package com.valdeza.toefl.ui.fragment.setting;

import com.valdeza.toefl.widget.recyclerview.SuperRecyclerView;

class CommentsRecievedLoadMoreListener implements SuperRecyclerView.OnLoadMoreListener {

    final CommentsRecievedFragment fragment;

    CommentsRecievedLoadMoreListener(CommentsRecievedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
