/*
 * Applies a fetched user profile to MeFragment. With profile data, it sets the avatar and nickname
 * when present, stores the profile in ISATApplication and shows it. Without data, it puts back the
 * default avatar and the login text.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.text.TextUtils;

import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user2.dto.UserInfoEvent;
import com.valdeza.toefl.util.AsyncCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

class UserInfoCallback extends AsyncCallback<UserInfoEvent> {
    final MeFragment fragment;

    UserInfoCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(UserInfoEvent userInfoRes) {
        if (userInfoRes != null && userInfoRes.userInfos != null) {
            // An empty photo URL or nickname leaves the current avatar or name as it is instead of
            // clearing it.
            if (!TextUtils.isEmpty(userInfoRes.userInfos.photoUrl)) {
                ImageLoader.getInstance().displayImage(userInfoRes.userInfos.photoUrl, this.fragment.avatar);
            }
            if (!TextUtils.isEmpty(userInfoRes.userInfos.nameNick)) {
                this.fragment.nameText.setText(userInfoRes.userInfos.nameNick);
            }
            // The new profile takes the tid already held by ISATApplication before it replaces the
            // stored user info, so that tid carries over.
            userInfoRes.userInfos.tid = ISATApplication.getUserTid();
            ISATApplication.setUserInfo(userInfoRes.userInfos);
            if (ISATApplication.getUserInfo() != null) {
                this.fragment.showUserInfo(ISATApplication.getUserInfo());
            }
            return;
        }
        ImageLoader.getInstance().displayImage("drawable://2130837984", this.fragment.avatar);
        this.fragment.nameText.setText(R.string.login);
    }

    @Override
    protected void onFailure(String errorMsg) {

    }
}
