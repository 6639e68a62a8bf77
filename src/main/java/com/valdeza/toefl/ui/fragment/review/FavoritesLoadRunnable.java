/*
 * A Runnable that reloads the favorites list by calling the fragment's refreshList when it runs.
 */
package com.valdeza.toefl.ui.fragment.review;

class FavoritesLoadRunnable implements Runnable {

    final FavoritesFragment fragment;

    FavoritesLoadRunnable(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshList();
    }
}
