/*
 * Pull-to-refresh listener for the new-words list; each swipe calls the fragment's
 * requestFirstPage.
 */
package com.valdeza.toefl.ui.fragment.review;

import android.support.v4.widget.SwipeRefreshLayout;

class NewWordsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final NewWordsFragment fragment;

    NewWordsRefreshListener(NewWordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestFirstPage();
    }
}
