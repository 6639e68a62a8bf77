/*
 * Handles the result of requesting a password-reset code from the enter-account screen. Progress
 * is always hidden first. On 0 it toasts a mobile- or email-specific confirmation that names the
 * account, opens FindPasswordActivity and finishes this screen. On 1 it toasts any supplied text.
 */
package com.valdeza.toefl.ui.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.StringUtil;
import com.valdeza.toefl.R;

class EnterAccountHandler extends Handler {

    final FindPasswordEnterAccountActivity activity;

    EnterAccountHandler(FindPasswordEnterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        activity.hideProgress();
        switch (msg.what) {
            case 0: // 成功
                // Input that is neither a mobile number nor an email gets no toast, but the code
                // still navigates below.
                if (StringUtil.isMobile(activity.accountInput.getText()
                        .toString())) {
                    ErrorUtil.makeToast(activity, activity.getString(
                            R.string.toast_send_code_moblie, activity.accountInput
                                    .getText().toString()));
                } else if (StringUtil.isEmail(activity.accountInput
                        .getText().toString())) {
                    ErrorUtil.makeToast(activity, activity.getString(
                            R.string.toast_send_code_email, activity.accountInput
                                    .getText().toString()));
                }
                Intent intent = new Intent(activity, FindPasswordActivity.class);
                // "mobile" carries the raw input even when it is an email; "key" carries the
                // activity's separate account field.
                intent.putExtra("mobile", activity.accountInput.getText().toString());
                intent.putExtra("key", activity.account);
                activity.startActivity(intent);
                // This screen is finished after the next one is started, so going back skips it.
                activity.finish();
                break;
            case 1: // 失败
                if (msg.obj != null) {
                    ErrorUtil.makeToast(activity, (CharSequence) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
