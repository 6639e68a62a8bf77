/*
 * Calls markMainFirst on the MainActivity whenever the runnable is executed.
 */
package com.valdeza.toefl.ui.activity;

class MainStartRunnable implements Runnable {
    final MainActivity activity;

    MainStartRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.markMainFirst();
    }
}
