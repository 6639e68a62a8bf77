/*
 * Connects the swipe-to-refresh gesture to BulletinBoardFragment.refresh, so a pull reloads the
 * bulletin board.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.support.v4.widget.SwipeRefreshLayout;

class BulletinBoardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BulletinBoardFragment fragment;

    BulletinBoardRefreshListener(BulletinBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refresh();
    }
}
