/*
 * Pull-to-refresh listener for the received-comments list; each swipe calls the fragment's refresh
 * to reload page 1.
 */
package com.valdeza.toefl.ui.fragment.setting;

import android.support.v4.widget.SwipeRefreshLayout;

class CommentsRecievedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final CommentsRecievedFragment fragment;

    CommentsRecievedRefreshListener(CommentsRecievedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
