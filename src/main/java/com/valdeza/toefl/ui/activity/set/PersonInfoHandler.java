/*
 * Maps person-info messages to UI actions on the handler's thread. Codes 0 and 1 report the avatar
 * update's success or failure, and 5 shows progress. Code 10 reports a saved profile and closes
 * the screen, 11 reports a failed save, and 2 only logs. Each result case hides progress, so a
 * progress shown by 5 stays up until one of 0, 1, 10 or 11 arrives.
 */
package com.valdeza.toefl.ui.activity.set;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.toefl.R;
import org.xutils.common.util.LogUtil;

class PersonInfoHandler extends Handler
{
    final PersonInfoActivity activity;

    PersonInfoHandler(PersonInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // 更新成功
            case 0:
                activity.hideProgress();
                ErrorUtil.makeToast(activity, R.string.settings_userinfo_set_head_success);
                break;
            // 更新失败
            case 1:
                // 弹出错误信息Toast
                ErrorUtil.makeToast(activity, R.string.settings_userinfo_set_head_fail);
                activity.hideProgress();
                break;
            case 5:
                activity.showProgress();
                break;
            case 10:
                activity.hideProgress();
                ErrorUtil.makeToast(activity, R.string.edit_person_info_success, 1);
                // The keyboard is hidden before finish, so it does not linger once the screen
                // closes.
                ActivityUtils.hiddenWindowSoft(activity);
                activity.finish();
                break;
            case 11:
                activity.hideProgress();
                // If building the message throws, the catch still shows the generic failure toast.
                try
                {
                    // A null obj, or one whose text is empty such as "", gives the
                    // edit_person_info_failed string instead of the server's text.
                    if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString()))
                    {
                        ErrorUtil.makeToast(activity, msg.obj.toString(), 1);
                    }
                    else
                    {
                        ErrorUtil.makeToast(activity, R.string.edit_person_info_failed, 1);
                    }
                }
                catch (Exception e)
                {
                    ErrorUtil.makeToast(activity, R.string.edit_person_info_failed, 1);
                }
                break;
            case 2:
                LogUtil.i("onStart");
                break;
            default:
                break;
        }
    }
}
