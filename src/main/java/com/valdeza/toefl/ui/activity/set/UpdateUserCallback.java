/*
 * Callback for the user/updateUser request sent by SavePersonInfoClickListener. Both outcomes
 * first hide the activity's progress indicator, then report by toast.
 */
package com.valdeza.toefl.ui.activity.set;

import android.widget.Toast;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.BaseEvent;
import com.valdeza.toefl.util.AsyncCallback;

/**
 * 保存用户信息返回后
 */
class UpdateUserCallback extends AsyncCallback<BaseEvent> {

    final SavePersonInfoClickListener owner;

    UpdateUserCallback(SavePersonInfoClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected void onSuccess(BaseEvent event) {
        owner.activity.hideProgress();
        if (event != null) {
            // rtnCode 1 means success: toast, hide the keyboard and close the screen. Any other
            // code shows the server's rtnMsg and keeps the screen open so the user can try again.
            if (event.rtnCode == 1) {
                ErrorUtil.makeToast(owner.activity, R.string.edit_person_info_success, Toast.LENGTH_LONG);
                ActivityUtils.hiddenWindowSoft(owner.activity);
                owner.activity.finish();
            } else {
                ErrorUtil.makeToast(owner.activity, event.rtnMsg, Toast.LENGTH_LONG);
            }
        } else {
            // A null event is treated as a failure and shows the generic edit-failed message.
            ErrorUtil.makeToast(owner.activity, R.string.edit_person_info_failed, Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onFailure(String message) {
        owner.activity.hideProgress();
        ErrorUtil.makeToast(owner.activity, message);
    }
}
