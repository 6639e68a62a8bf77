/*
 * A Runnable that reloads the notebook list by calling the fragment's refreshList when it runs.
 */
package com.valdeza.toefl.ui.fragment.review;

class NotebookLoadRunnable implements Runnable {

    final NotebookFragment fragment;

    NotebookLoadRunnable(NotebookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshList();
    }
}
