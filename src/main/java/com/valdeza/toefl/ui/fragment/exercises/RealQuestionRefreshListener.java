/*
 * Swipe-to-refresh handler for the real-question fragment; each refresh calls loadTpoList
 * directly.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import android.support.v4.widget.SwipeRefreshLayout;

class RealQuestionRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final RealQuestionFragment fragment;

    RealQuestionRefreshListener(RealQuestionFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onRefresh() {
        fragment.loadTpoList();
    }
}
