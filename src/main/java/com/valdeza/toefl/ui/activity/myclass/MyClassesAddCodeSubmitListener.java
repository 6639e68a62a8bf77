/*
 * Validates the join-by-code form and sends the request. The name is checked before the class
 * code, and a blank field ends the click with a toast. Otherwise a ClassAddReq goes to
 * rest/applyClass, and AddCodeApplyCallback, given this listener, handles the reply.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.text.TextUtils;
import android.view.View;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.model.user.dto.ClassAddReq;
import com.valdeza.toefl.model.user.dto.ClassAddResp;
import com.valdeza.toefl.util.ApiClient;

class MyClassesAddCodeSubmitListener implements View.OnClickListener {

    final MyClassesAddCodeActivity activity;

    MyClassesAddCodeSubmitListener(MyClassesAddCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(activity.nameView.getText().toString())) {
            ErrorUtil.makeToast(activity, "请填写您的姓名");
            return;
        }
        if (TextUtils.isEmpty(activity.codeView.getText().toString())) {
            ErrorUtil.makeToast(activity, "请填写班级码");
            return;
        }
        ClassAddReq req = new ClassAddReq();
        req.classId = activity.codeView.getText().toString();
        req.stuName = activity.nameView.getText().toString();
        // Shown before the request is sent; AddCodeApplyCallback hides it on every outcome.
        activity.showProgress();
        ApiClient.getInstance().requestMoAsync("rest/applyClass", req, new AddCodeApplyCallback(this), ClassAddResp.class);

    }

}
