/*
 * Click handler for the network-error retry: it shows the progress view, then reruns the
 * first-page error-library request through refreshList.
 */
package com.valdeza.toefl.ui.fragment.review;

import android.view.View;

class ErrorLibraryRetryListener implements View.OnClickListener {

    final ErrorLibraryRefreshCallback parent;

    ErrorLibraryRetryListener(ErrorLibraryRefreshCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.swipeRefreshLayout.showProgress();
        parent.fragment.refreshList();
    }
}
