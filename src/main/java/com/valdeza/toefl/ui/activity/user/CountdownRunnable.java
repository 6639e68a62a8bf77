/*
 * Performs one tick of the resend-code countdown on the FindPasswordActivity. It disables and
 * greys the button, decrements the task's seconds and shows them. Once the count drops below zero
 * it stops the activity's timer and restores a clickable resend button.
 */
package com.valdeza.toefl.ui.activity.user;

import com.valdeza.toefl.R;

class CountdownRunnable implements Runnable {

    final FindPasswordActivity.CountdownTask task;

    CountdownRunnable(FindPasswordActivity.CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.timeButton.setClickable(false);
        task.activity.timeButton.setBackgroundResource(R.color.global_color_gray_dark);
        // The decrement comes before display. For example, starting at 3 the ticks show 2, 1 and
        // 0, then the fourth tick reaches -1 and the resend text replaces it.
        task.seconds--;
        task.activity.timeButton.setText("" + task.seconds);
        if (task.seconds < 0) {
            task.activity.timer.cancel();
            task.activity.timer.purge();
            // The reference is dropped after cancel and purge so the stopped timer is never
            // scheduled again.
            task.activity.timer = null;

            task.activity.timeButton.setClickable(true);
            task.activity.timeButton.setText(R.string.find_resend);
            task.activity.timeButton.setBackgroundResource(R.drawable.btn_general_blue);

        }
    }
}
