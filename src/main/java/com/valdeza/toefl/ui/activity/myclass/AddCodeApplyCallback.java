/*
 * Handles the server's reply to a join-by-code request sent from MyClassesAddCodeSubmitListener,
 * and hides the progress indicator on every path. A reply with status 1 opens a confirmation
 * dialog whose button, through AddCodeSuccessDialogListener, closes the add-code screen; any other
 * reply, or a failed call, shows a toast instead.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.text.TextUtils;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.dto.ClassAddResp;
import com.valdeza.toefl.util.AsyncCallback;
import com.valdeza.toefl.widget.dialog.CustomizedButtonsWindowDialog;

class AddCodeApplyCallback extends AsyncCallback<ClassAddResp> {

    /**
     * Kept so the reply can reach the add-code activity for its progress indicator, dialogs and
     * toasts.
     */
    final MyClassesAddCodeSubmitListener listener;

    AddCodeApplyCallback(MyClassesAddCodeSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSuccess(ClassAddResp data) {
        listener.activity.hideProgress();
        if (data != null && data.status == 1) {
            CustomizedButtonsWindowDialog dialog = new CustomizedButtonsWindowDialog(listener.activity);
            dialog.setPrefixText(R.string.hint);
            dialog.setMessageText(R.string.class_add_success);
            dialog.setOrangeButton(R.string.i_know, new AddCodeSuccessDialogListener(this, dialog));
            dialog.show();
        } else {
            listener.activity.hideProgress();
            // A non-empty server message wins; a null reply or a blank message falls back to the
            // generic failure text.
            if (data != null && !TextUtils.isEmpty(data.msg))
                ErrorUtil.makeToast(listener.activity, data.msg);
            else
                ErrorUtil.makeToast(listener.activity, R.string.class_add_failed);
        }
    }

    @Override
    protected void onFailure(String message) {
        listener.activity.hideProgress();
        if (TextUtils.isEmpty(message))
            ErrorUtil.makeToast(listener.activity, R.string.class_add_failed);
        else
            ErrorUtil.makeToast(listener.activity, message);
    }
}
