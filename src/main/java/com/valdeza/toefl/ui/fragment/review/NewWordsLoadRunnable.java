/*
 * A Runnable that reloads the new-words list by calling the fragment's refresh when it runs.
 */
package com.valdeza.toefl.ui.fragment.review;

class NewWordsLoadRunnable implements Runnable {

    final NewWordsFragment fragment;

    NewWordsLoadRunnable(NewWordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refresh();
    }
}
