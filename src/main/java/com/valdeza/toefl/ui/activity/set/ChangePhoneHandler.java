/*
 * Applies the results of phone-change work on the handler's thread, hiding progress before every
 * case. Code 1 starts the resend countdown. Code 2 shows a success dialog whose confirm button is
 * handled by PhoneConfirmClickListener. Code 0 shows the server's message, or a generic failure if
 * there is none, and code 3 always shows the generic failure.
 */
package com.valdeza.toefl.ui.activity.set;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.widget.dialog.CustomizedButtonsWithoutTitleWindowDialog;

import java.util.Timer;

class ChangePhoneHandler extends Handler
{
    final ChangePhoneActivity activity;

    ChangePhoneHandler(ChangePhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        activity.hideProgress();
        switch (msg.what)
        {
            case 1:
                activity.timer = new Timer();
                // A new Timer is stored in activity.timer and runs CountdownTask, seeded from
                // activity.countdown, immediately with no delay and then every 1000 ms.
                activity.timer.schedule(activity.new CountdownTask(activity.countdown), 0, 1000);
                break;
            case 2:
                final CustomizedButtonsWithoutTitleWindowDialog window = new CustomizedButtonsWithoutTitleWindowDialog(activity);
                // Because the dialog is not cancelable, its confirm button is the only way out of
                // it.
                window.setCancelable(false);
                window.setMessageText(R.string.change_phone_success);
                window.setOrangeButton(R.string.confirm, new PhoneConfirmClickListener(this, window));
                window.show();
                break;
            case 0:
                // A null obj, or one whose text is empty such as "", falls back to the
                // change_phone_failed string.
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString()))
                {
                    ErrorUtil.makeToast(activity, msg.obj.toString());
                }
                else
                {
                    ErrorUtil.makeToast(activity, R.string.change_phone_failed);
                }
                break;
            case 3:
                ErrorUtil.makeToast(activity, R.string.change_phone_failed);
                break;
            default:
                break;
        }
    }
}
