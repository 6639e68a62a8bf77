/*
 * Pull-to-refresh listener for the sent-comments list; each swipe calls the fragment's refresh to
 * reload page 1.
 */
package com.valdeza.toefl.ui.fragment.setting;

import android.support.v4.widget.SwipeRefreshLayout;

class CommentsSentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final CommentsSentFragment fragment;

    CommentsSentRefreshListener(CommentsSentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
