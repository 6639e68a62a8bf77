/*
 * Load-more listener for the error library's swipe layout; each load-more event calls the
 * fragment's loadMore to fetch the next page.
 */
package com.valdeza.toefl.ui.fragment.review;

import com.valdeza.toefl.widget.recyclerview.CommonSwipeRefreshLayout;

class ErrorLibraryRefreshListener implements CommonSwipeRefreshLayout.OnLoadMoreListener {

    final ErrorLibraryFragment fragment;

    ErrorLibraryRefreshListener(ErrorLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
