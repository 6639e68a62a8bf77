/*
 * Load-more listener for the new-words list; each event asks the fragment for its next page
 * through loadNextPage.
 */
package com.valdeza.toefl.ui.fragment.review;

import com.valdeza.toefl.widget.recyclerview.CommonSwipeRefreshLayout;

class NewWordsLoadMoreListener implements CommonSwipeRefreshLayout.OnLoadMoreListener {

    final NewWordsFragment fragment;

    NewWordsLoadMoreListener(NewWordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadNextPage();
    }
}
