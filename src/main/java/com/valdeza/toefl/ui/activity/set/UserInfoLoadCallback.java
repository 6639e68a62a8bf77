/*
 * Callback that loads the user's info into PersonInfoActivity. On success it stamps the stored tid
 * onto the result, saves it app-wide, shows it and preselects its region; on failure it toasts the
 * message.
 */
package com.valdeza.toefl.ui.activity.set;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.model.user2.dto.UserInfoEvent;
import com.valdeza.toefl.util.AsyncCallback;

/**
 * 查询用户信息返回后
 */
class UserInfoLoadCallback extends AsyncCallback<UserInfoEvent> {
    final PersonInfoActivity activity;

    UserInfoLoadCallback(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(UserInfoEvent e) {
        activity.hideProgress();
        // A null event or missing userInfos only hides progress and leaves the form as it was.
        if (e != null && e.userInfos != null) {
            e.userInfos.tid = ISATApplication.getUserTid();
            ISATApplication.setUserInfo(e.userInfos);
            //1)显示用户信息
            activity.showUserInfo(e.userInfos);
            // The area popup may not exist yet, so region preselection is skipped when it is null.
            if (activity.areaPopup != null)
                activity.areaPopup.selectRegionByCode(e.userInfos.regCode);
        }
    }

    @Override
    protected void onFailure(String message) {
        activity.hideProgress();
        ErrorUtil.makeToast(activity, message);
    }
}
