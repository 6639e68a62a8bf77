/*
 * Swipe-to-refresh handler that reloads the subject counts; SubjectCountCallback turns the spinner
 * off when the request ends.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import android.support.v4.widget.SwipeRefreshLayout;

class SubjectRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    final SubjectFragment subjectFragment;

    SubjectRefreshListener(SubjectFragment fragment){
        this.subjectFragment = fragment;
    }

    @Override
    public void onRefresh() {
        subjectFragment.loadSubjectCount();
    }
}
