/*
 * On a swipe-to-refresh, reloads the homework list first and then rebuilds the filter menu of the
 * same fragment.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeworkRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    final HomeworkListFrament fragment;

    HomeworkRefreshListener(HomeworkListFrament fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reload();
        fragment.setupFilterMenu();
    }
}
