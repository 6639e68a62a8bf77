/*
 * Retry click for the failed-load tip. It takes the same steps as the empty-list retry: it shows
 * the recycler view and reloads the list.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import android.view.View;

class TpoListErrorRetryListener implements View.OnClickListener {
    final TpoListCallback callback;

    TpoListErrorRetryListener(TpoListCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.recyclerView.setVisibility(View.VISIBLE);
        callback.fragment.loadTpoList();
    }
}
