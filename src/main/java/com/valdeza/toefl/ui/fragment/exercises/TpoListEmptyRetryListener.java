/*
 * Retry click for the empty TPO tip: it makes the recycler view visible again and reloads the list
 * through the callback's fragment.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import android.view.View;

class TpoListEmptyRetryListener implements View.OnClickListener {
    final TpoListCallback callback;

    TpoListEmptyRetryListener(TpoListCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.recyclerView.setVisibility(View.VISIBLE);
        callback.fragment.loadTpoList();
    }
}
