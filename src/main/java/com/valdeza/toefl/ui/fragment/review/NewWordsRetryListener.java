/*
 * Click handler for the new-words network-error retry: it shows progress, then calls the
 * fragment's refresh.
 */
package com.valdeza.toefl.ui.fragment.review;

import android.view.View;

class NewWordsRetryListener implements View.OnClickListener {

    final NewWordsRefreshCallback parent;

    NewWordsRetryListener(NewWordsRefreshCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.swipeRefreshLayout.showProgress();
        parent.fragment.refresh();
    }
}
