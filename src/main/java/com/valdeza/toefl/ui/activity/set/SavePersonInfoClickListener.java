/*
 * Save button handler for PersonInfoActivity. It validates the form, copies its fields into
 * newUserInfo and posts them asynchronously to user/updateUser, and UpdateUserCallback handles the
 * reply. The checks run in this order: gender is set, the birthday is before now, and phone or
 * email is filled. A failed check hides progress, shows a toast and returns before any request is
 * sent.
 */
package com.valdeza.toefl.ui.activity.set;

import android.text.TextUtils;
import android.view.View;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.BaseEvent;
import com.valdeza.toefl.model.user.StuInfo;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.util.DateUtil;

import java.util.Calendar;

/**
 * “保存”个人信息
 */
class SavePersonInfoClickListener implements View.OnClickListener {

    final PersonInfoActivity activity;

    SavePersonInfoClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Progress is shown only when the network is available, but the save goes on either way,
        // so the request is sent even then.
        if (activity.isNetworkAvailable()) {
            activity.showProgress();
        }
        ActivityUtils.hiddenWindowSoft(activity);
        // Gender is matched against the localized man/woman strings: man gives 1, woman gives 0,
        // and empty or any other text stops the save.
        if (!TextUtils.isEmpty(activity.sexText.getText().toString()) &&
                activity.sexText.getText().toString().equals(activity.getResources().getString(R.string.man))) {
            activity.newUserInfo.gender = 1;
        } else if (!TextUtils.isEmpty(activity.sexText.getText().toString()) &&
                activity.sexText.getText().toString().equals(activity.getResources().getString(R.string.woman))) {
            activity.newUserInfo.gender = 0;
        } else {
            ErrorUtil.makeToast(activity.getApplicationContext(), "请选择性别");
            activity.hideProgress();
            return;
        }
        // A birthday at or after the current time is rejected; an empty birthday skips this check.
        if (!TextUtils.isEmpty(activity.birthdayText.getText().toString()) &&
                (Calendar.getInstance().getTimeInMillis() <= DateUtil.parseTime(activity.birthdayText.getText().toString()))) {
            activity.hideProgress();
            ErrorUtil.makeToast(activity, R.string.account_birthday_compare);
            return;
        }
        activity.newUserInfo.userId = ISATApplication.getCurrentUserId();
        activity.newUserInfo.birthday = DateUtil.parseTime(activity.birthdayText.getText().toString());
        StuInfo stuInfo = new StuInfo();
        stuInfo.schName = activity.schoolEdit.getText().toString();
        activity.newUserInfo.basStu = stuInfo;
        // The phone is stored before the phone/email check. A save rejected there leaves
        // newUserInfo already holding the gender, user id, birthday, school and phone.
        activity.newUserInfo.acMobile = activity.phoneText.getText().toString();

        if (TextUtils.isEmpty(activity.phoneText.getText().toString()) && TextUtils.isEmpty(activity.mailText.getText().toString())) {
            activity.hideProgress();
            ErrorUtil.makeToast(activity, R.string.either_phone_mail);
            return;
        }
        activity.newUserInfo.acEmail = activity.mailText.getText().toString();
        activity.newUserInfo.qq = activity.qqText.getText().toString();
        activity.newUserInfo.nameNick = activity.nickEdit.getText().toString();

        ApiClient.getInstance().requestMoAsync("user/updateUser",
                activity.newUserInfo.toUpdateRequest(),
                new UpdateUserCallback(this),
                BaseEvent.class);
    }

}
