/*
 * Forwards the SuperRecyclerView load-more event to BulletinBoardFragment.loadMore for the
 * fragment it was built with.
 */
package com.valdeza.toefl.ui.activity.myclass;

import com.valdeza.toefl.widget.recyclerview.SuperRecyclerView;

class BulletinBoardLoadMoreListener implements SuperRecyclerView.OnLoadMoreListener {

    final BulletinBoardFragment fragment;

    BulletinBoardLoadMoreListener(BulletinBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadMore();
    }
}
