/*
 * Routes the result of account validation during a third-party bind. Progress is hidden for every
 * message first. Code 1 toasts any supplied text. Codes 2 and 3 both open BindUserActivity and
 * differ only in the "type" extra, "bind" or "register". Code 4 just closes the screen. Code 5
 * opens MainActivity, toasts, posts a MessageBus message and closes. Other codes are ignored.
 */
package com.valdeza.toefl.ui.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.ui.activity.MainActivity;

class BindValidateHandler extends Handler {

    final BindValidateAccountActivity activity;

    BindValidateHandler(BindValidateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        activity.hideProgress();
        switch (msg.what) {
            case 1: // 失败
                if (msg.obj != null) {
                    ErrorUtil.makeToast(activity, (CharSequence) msg.obj);
                }
                break;
            case 2: // 绑定已有账号
                // This screen is not finished here, unlike cases 4 and 5.
                startBindActivity("bind");
                break;
            case 3: // 注册账号，后绑定
                startBindActivity("register");
                break;
            case 4: // finsh
                activity.finish();
                break;
            case 5: // 绑定成功
                Intent intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.hideProgress();
                ErrorUtil.makeToast(activity, "绑定成功", 3);
                MessageBus.sendMessage(1, 5);
                activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Both ids are passed whether or not they are set. The account is the field text at the moment
     * the message is handled, not when validation started. The key strings must match whatever
     * reads this intent.
     */
    private void startBindActivity(String type) {
        Intent intent = new Intent(activity, BindUserActivity.class);
        intent.putExtra("openId", activity.openId);
        intent.putExtra("wxId", activity.wxId);
        intent.putExtra("type", type);
        intent.putExtra("account", activity.accountInput.getText().toString());
        activity.startActivity(intent);
    }
}
