/*
 * Receives the result of the join request that MyClassesAddScanSubmitListener sends after a class
 * code was scanned. A failed reply is routed through onFailure so both failure paths share one
 * toast logic. Success hides the progress indicator and opens a dialog whose button, via
 * AddScanSuccessDialogListener, closes the scan screen.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.text.TextUtils;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.dto.ClassAddResp;
import com.valdeza.toefl.util.AsyncCallback;
import com.valdeza.toefl.widget.dialog.CustomizedButtonsWindowDialog;

/**
 * Handles the join-by-scan reply, where only a status of 1 counts as success.
 */
class AddScanApplyCallback extends AsyncCallback<ClassAddResp> {

    final MyClassesAddScanSubmitListener listener;

    AddScanApplyCallback(MyClassesAddScanSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSuccess(ClassAddResp data) {
        // A null reply or any other status is a failure, shown with the server's message.
        if (data == null || data.status != 1) {
            onFailure(data == null ? null : data.msg);
            return;
        }
        // Progress is hidden here only on success; the failure path hides it inside onFailure.
        listener.activity.hideProgress();
        CustomizedButtonsWindowDialog dialog = new CustomizedButtonsWindowDialog(listener.activity);
        dialog.setPrefixText(R.string.hint);
        dialog.setMessageText(R.string.class_add_success);
        dialog.setOrangeButton(R.string.i_know, new AddScanSuccessDialogListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onFailure(String message) {
        listener.activity.hideProgress();
        // A null or empty message, including a reply that carried no msg, shows the generic
        // failure text.
        if (TextUtils.isEmpty(message))
            ErrorUtil.makeToast(listener.activity, R.string.class_add_failed);
        else
            ErrorUtil.makeToast(listener.activity, message);
    }
}
