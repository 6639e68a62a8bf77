/*
 * Load-more listener for the favorites swipe layout; each load-more event calls the fragment's
 * loadMore for the next page.
 */
package com.valdeza.toefl.ui.fragment.review;

import com.valdeza.toefl.widget.recyclerview.CommonSwipeRefreshLayout;

class FavoritesRefreshListener implements CommonSwipeRefreshLayout.OnLoadMoreListener {

    final FavoritesFragment fragment;

    FavoritesRefreshListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
