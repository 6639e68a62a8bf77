/*
 * Swipe-to-refresh on the rank tab calls RankFragment.loadRank to reload the ranking.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.support.v4.widget.SwipeRefreshLayout;

class RankRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final RankFragment fragment;

    RankRefreshListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadRank();
    }
}
