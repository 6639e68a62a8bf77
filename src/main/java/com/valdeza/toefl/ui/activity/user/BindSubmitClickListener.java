/*
 * Builds a fresh UserRegisterInfoReq for a third-party bind and starts BindLoginTask with it. The
 * request carries one id only: the QQ openId when it is set, otherwise wxId.
 */
package com.valdeza.toefl.ui.activity.user;

import android.text.TextUtils;
import android.view.View;

import com.valdeza.toefl.model.user.dto.UserRegisterInfoReq;

class BindSubmitClickListener implements View.OnClickListener {

    final BindValidateAccountActivity activity;

    BindSubmitClickListener(BindValidateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Progress is shown before the id check, so the early return below has to hide it again or
        // the indicator would stay up.
        activity.showProgress();
        // A new request object on each click keeps fields from an earlier attempt from carrying
        // over.
        activity.registerReq = new UserRegisterInfoReq();
        if (!TextUtils.isEmpty(activity.openId)) {
            activity.registerReq.acQq = activity.openId;
        } else if (!TextUtils.isEmpty(activity.wxId)) {
            activity.registerReq.wxid = activity.wxId;
        } else {
            activity.hideProgress();
            return;
        }
        activity.runInThread(activity.new BindLoginTask());
    }
}
