/*
 * Click handler for the favorites network-error retry: it shows progress, then reruns the
 * first-page request via refreshList.
 */
package com.valdeza.toefl.ui.fragment.review;

import android.view.View;

class FavoritesRetryListener implements View.OnClickListener {

    final FavoritesRefreshCallback parent;

    FavoritesRetryListener(FavoritesRefreshCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.swipeRefreshLayout.showProgress();
        parent.fragment.refreshList();
    }
}
