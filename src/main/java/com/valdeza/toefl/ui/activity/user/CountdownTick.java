/*
 * One tick of the resend countdown, posted to the UI thread by RegisterCountdownTask: it greys and
 * disables the send-code button, decrements the task's counter and shows the new value.
 */
package com.valdeza.toefl.ui.activity.user;

import com.valdeza.toefl.R;

class CountdownTick implements Runnable {
    final RegisterActivity.RegisterCountdownTask task;

    CountdownTick(RegisterActivity.RegisterCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.sendCodeButton.setClickable(false);
        task.activity.sendCodeButton.setBackgroundResource(R.drawable.btn_general_gray);
        task.secondsLeft --;
        task.activity.sendCodeButton.setText("" + task.secondsLeft);

        // Once the counter drops below 1, the timer is cancelled and cleared, and the button turns
        // clickable and green with the resend text; starting at 60, the 60th tick reaches 0 and
        // ends the countdown.
        if (task.secondsLeft < 1) {
            task.activity.countdownTimer.cancel();
            task.activity.countdownTimer.purge();
            task.activity.countdownTimer = null;

            task.activity.sendCodeButton.setClickable(true);
            task.activity.sendCodeButton.setText(R.string.find_resend);
            task.activity.sendCodeButton.setBackgroundResource(R.drawable.btn_general_green);
        }
    }
}
