/*
 * Turns worker results on the account binding screen into UI changes on the handler's thread.
 * Every message first hides the progress indicator, then msg.what picks the case. Case 0 reports a
 * bind, 1 shows an error text, 2 reloads, 4 guards an unbind request, 7 shows the already-bound
 * dialog, and 6 turns a WeChat user-info response into a WxBindTask. Cases 0, 4 and 7 unbox
 * msg.obj as an int, so whoever sends those codes must put an Integer there.
 */
package com.valdeza.toefl.ui.activity.set;

import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.dto.QQLoginReq;
import com.valdeza.toefl.model.user.dto.WXUserInfoResp;

class AccountBindHandler extends Handler
{
    final AccountBindActivity activity;

    AccountBindHandler(AccountBindActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        activity.hideProgress();
        switch (msg.what)
        {
            case 0:
                // account type 4 is QQ, anything else is WeChat
                if (((int) msg.obj) == 4)
                {
                    ErrorUtil.makeToast(activity.getApplicationContext(),
                            activity.getString(R.string.bind_success, activity.getString(R.string.account_bind_qq)));
                }
                else
                {
                    ErrorUtil.makeToast(activity.getApplicationContext(),
                            activity.getString(R.string.bind_success, activity.getString(R.string.account_bind_wx)));
                }
                ActivityUtils.hiddenWindowSoft(activity);
                // Bind info is reloaded before the views are refreshed, here and in case 2, so the
                // redraw reflects the new bindings.
                activity.loadBindInfo();
                activity.refreshBindViews();
                break;
            case 1:
                // A null obj shows nothing; only the progress indicator is hidden.
                if (msg.obj != null)
                {
                    ErrorUtil.makeToast(activity, (CharSequence) msg.obj);
                }
                break;
            case 2:
                activity.hideProgress();
                activity.loadBindInfo();
                activity.refreshBindViews();
                break;
            case 4:
                // Unbinding is only offered while the cached user has more than one contact, so
                // the last bound account cannot be removed. For example, with one contact the
                // toast appears instead of the dialog. A null user or a null contact list also
                // leads to the toast.
                if (ISATApplication.getInstance().getUserInfo() != null && ISATApplication.getInstance().getUserInfo().contacts != null &&
                        ISATApplication.getInstance().getUserInfo().contacts.size() > 1)
                {
                    // msg.obj carries the account type that the dialog will offer to unbind.
                    activity.showCancelBindDialog((int) msg.obj);
                }
                else
                {
                    ErrorUtil.makeToast(activity, R.string.cancel_bind_must_bind_least_one_account);
                }
                break;
            case 3:
                activity.hideProgress();
                break;
            case 7:
                activity.showBoundDialog((int) msg.obj);
                break;
            case 6:
                if (msg.obj != null)
                {
                    WXUserInfoResp resp = (WXUserInfoResp) msg.obj;
                    QQLoginReq req = new QQLoginReq();
                    QQLoginReq.QQuser user = new QQLoginReq.QQuser();
                    // The WeChat unionid fills both the request's wxid and the activity's wxOpenId
                    // field.
                    user.wxid = resp.unionid;
                    activity.wxOpenId = resp.unionid;
                    req.user = user;
                    // The bind request runs on a worker thread through runInThread. A null obj
                    // skips binding without any message.
                    activity.runInThread(activity.new WxBindTask(req));
                }
                break;
            default:
                break;
        }
    }
}
