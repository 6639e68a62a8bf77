/*
 * A Runnable that reloads the error-library list by calling the fragment's refreshList when it
 * runs.
 */
package com.valdeza.toefl.ui.fragment.review;

class ErrorLibraryLoadRunnable implements Runnable {

    final ErrorLibraryFragment fragment;

    ErrorLibraryLoadRunnable(ErrorLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshList();
    }
}
