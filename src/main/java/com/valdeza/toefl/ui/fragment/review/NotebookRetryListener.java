/*
 * Click handler for the notebook network-error retry: it shows progress, then reruns the
 * first-page request via refreshList.
 */
package com.valdeza.toefl.ui.fragment.review;

import android.view.View;

class NotebookRetryListener implements View.OnClickListener {

    final NotebookRefreshCallback parent;

    NotebookRetryListener(NotebookRefreshCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.swipeRefreshLayout.showProgress();
        parent.fragment.refreshList();
    }
}
