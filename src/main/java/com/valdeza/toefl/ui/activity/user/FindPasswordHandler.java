/*
 * Handles results for the password-reset screen. These cover code sending (3 success, 4 failure),
 * the reset itself (0 success, 1 and 2 failure) and network errors (5). Progress is hidden for
 * every message first. A successful send starts a countdown Timer that ticks once a second. A
 * failed send puts the resend button back in its clickable state.
 */
package com.valdeza.toefl.ui.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;

import java.util.Timer;

class FindPasswordHandler extends Handler {

    final FindPasswordActivity activity;

    FindPasswordHandler(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        activity.hideProgress();
        switch (msg.what) {
            case 3: // 成功
                ErrorUtil.makeToast(activity, R.string.auth_code_success);
                activity.timer = new Timer();
                // The first tick comes after 1000 ms, then one every 1000 ms, each starting from
                // countdownSeconds.
                activity.timer.schedule(activity.new CountdownTask(activity.countdownSeconds), 1000, 1000);
                break;
            case 4: // 获取验证码失败
                ErrorUtil.makeToast(activity, R.string.get_auth_code_failed);
                // This sets the same button state CountdownRunnable restores at the end of a
                // countdown, so the user can retry at once.
                activity.timeButton.setText(R.string.find_resend);
                activity.timeButton.setClickable(true);
                activity.timeButton.setBackgroundResource(R.drawable.btn_general_blue);
                break;
            case 2: // 修改密码失败
                ErrorUtil.makeToast(activity, R.string.find_password_failed, 1);
                break;
            case 1: // 修改密码失败
                // Both null and blank server text fall back to the generic failure string.
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    ErrorUtil.makeToast(activity, msg.obj.toString(), 1);
                } else {
                    ErrorUtil.makeToast(activity, R.string.find_password_failed, 1);
                }
                break;
            case 5: // 网络异常
                String err = activity.getString(R.string.error_network);
                if (msg.obj != null) {
                    // Any supplied object replaces the default network-error text, via toString().
                    err = msg.obj.toString();
                }
                ErrorUtil.makeToast(activity, err);
                break;
            case 0: // 成功 修改密码成功
                ErrorUtil.makeToast(activity, R.string.forget_password_success, 1);
                // LoginActivity is started, but this screen is not finished here.
                activity.startActivity(new Intent(activity, LoginActivity.class));
                break;
            default:
                break;
        }
    }
}
