/*
 * Runnable run once per countdown tick. It keeps the resend button gray and unclickable, lowers
 * the owner's remaining count and shows it, and restores the green resend button once the count
 * falls below 1.
 */
package com.valdeza.toefl.ui.activity.set;

import com.valdeza.toefl.R;

/**
 * 刷新倒计时提示
 */
class ResendCountdownTask implements Runnable {
    final ChangePhoneActivity.CountdownTask owner;

    ResendCountdownTask(ChangePhoneActivity.CountdownTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.sendCodeButton.setClickable(false);
        owner.activity.sendCodeButton.setBackgroundResource(R.drawable.btn_general_gray);
        // The count is lowered before it is shown, so remaining 60 displays 59; at remaining 1 it
        // drops to 0 and the reset branch runs.
        this.owner.remaining--;
        owner.activity.sendCodeButton.setText("" + this.owner.remaining);

        if (this.owner.remaining < 1) {
            owner.activity.timer.cancel();
            owner.activity.timer.purge();
            owner.activity.timer = null;
            owner.activity.sendCodeButton.setClickable(true);
            // 来自R类的资源可以直接setText传入
            owner.activity.sendCodeButton.setText(R.string.find_resend);
            owner.activity.sendCodeButton.setBackgroundResource(R.drawable.btn_general_green);
        }
    }
}
