/*
 * Applies login outcomes to LoginActivity on the main thread, choosing the action by msg.what
 * after hiding progress for every message. Some cases leave for another screen (MainActivity,
 * FindPasswordActivity or ThirdChooseLoginActivity), and case 5 simply finishes. Case 6 turns a
 * WeChat user-info response into a QQLoginReq and starts a WxLoginTask on a worker thread.
 */
package com.valdeza.toefl.ui.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.OsInfoReq;
import com.valdeza.toefl.model.user.dto.QQLoginReq;
import com.valdeza.toefl.model.user.dto.WXUserInfoResp;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.ui.activity.MainActivity;

/**
 * Common handler class for processing login results
 */
class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity target) {
        super();
        activity = target;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideProgress();
        switch (msg.what) {
            //login success
            case 0: {
                Intent intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);

                // Finishing after startActivity takes the login screen off the back stack, so Back
                // from MainActivity does not return here.
                activity.finish();

                ActivityUtils.hiddenWindowSoft(activity);
                break;
            }

            //error message
            case 1: {
                // Falls back to the network-error string when msg.obj is null, so this case always
                // shows a toast.
                String message = msg.obj != null ? msg.obj.toString() : null;
                if (message == null) {
                    message = activity.getString(R.string.error_network);
                }
                ErrorUtil.makeToast(activity, message);
                break;
            }

            case 2: {

                // Copies the number typed into the input dialog into the username field, then
                // dismisses the dialog if it is showing.
                if (activity.usernameInput != null) {
                    activity.usernameInput.setText(activity.inputDialog.getInputEditText().getText());
                }

                if (activity.inputDialog != null && activity.inputDialog.isShowing()) {
                    activity.inputDialog.dismiss();
                }

                ErrorUtil.makeToast(activity, R.string.auth_code_success);
                Intent intent = new Intent(activity, FindPasswordActivity.class);
                // The same dialog text goes to FindPasswordActivity as the mobile extra, and the
                // intent is copied before it is started.
                intent.putExtra("mobile", activity.inputDialog.getInputEditText().getText().toString());
                activity.startActivity(new Intent(intent));
                break;
            }

            case 3: {
                Intent intent = new Intent(activity, ThirdChooseLoginActivity.class);
                // The QQ and WeChat cases both open ThirdChooseLoginActivity with the stored
                // account, under openId or wxId; that screen builds its registration request from
                // whichever extra is non-empty.
                intent.putExtra("openId", activity.qqAccount);
                activity.startActivity(intent);
                break;
            }
            case 4: {
                Intent intent = new Intent(activity, ThirdChooseLoginActivity.class);
                intent.putExtra("wxId", activity.pendingAccount);
                activity.startActivity(intent);
                break;
            }
            case 5:
                activity.finish();
                break;

            case 6:
                if (msg.obj != null) {
                    // Case 6 expects a WXUserInfoResp in msg.obj; its unionid becomes both the
                    // request's wxid and activity.pendingAccount, the value case 4 forwards.
                    WXUserInfoResp response = (WXUserInfoResp) msg.obj;
                    QQLoginReq loginReq = new QQLoginReq();
                    QQLoginReq.QQuser qQuser = new QQLoginReq.QQuser();
                    qQuser.wxid = response.unionid;

                    activity.pendingAccount = response.unionid;

                    // The OS fields are copied from LoginManager's OsInfoReq into the QQos type,
                    // because QQLoginReq uses its own nested types.
                    OsInfoReq osInfo = LoginManager.getInstance().buildOsInfoReq();
                    QQLoginReq.QQos qos = new QQLoginReq.QQos();
                    qos.mt = osInfo.mt;
                    qos.ost = osInfo.ost;
                    qos.osv = osInfo.osv;
                    loginReq.os = qos;
                    loginReq.user = qQuser;
                    // The request is sent off the main thread by a WxLoginTask bound to the
                    // activity.
                    activity.runInThread(activity.new WxLoginTask(loginReq));
                }
                break;
            default:
                break;
        }
    }

}
