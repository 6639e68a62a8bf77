/*
 * Sends the join request for a class found by scanning: only the name is typed, and the class ID
 * comes from the activity's scanInfo. A blank name stops with a toast; otherwise the request goes
 * to rest/applyClass, and AddScanApplyCallback handles the reply and hides the progress indicator.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.text.TextUtils;
import android.view.View;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.model.user.dto.ClassAddReq;
import com.valdeza.toefl.model.user.dto.ClassAddResp;
import com.valdeza.toefl.util.ApiClient;

class MyClassesAddScanSubmitListener implements View.OnClickListener {

    final MyClassesAddScanActivity activity;

    MyClassesAddScanSubmitListener(MyClassesAddScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(activity.nameView.getText().toString())) {
            ErrorUtil.makeToast(activity, "请填写您的姓名");
            return;
        }
        ClassAddReq req = new ClassAddReq();
        // scanInfo must already be set on the activity; this listener reads it without checking
        // for null.
        req.classId = activity.scanInfo.classID;
        req.stuName = activity.nameView.getText().toString();
        // Progress stays up until AddScanApplyCallback reports success or failure.
        activity.showProgress();
        ApiClient.getInstance().requestMoAsync("rest/applyClass", req, new AddScanApplyCallback(this), ClassAddResp.class);

    }

}
