/*
 * Click handler for the join-by-code success dialog's button: it cancels the dialog first, then
 * finishes the add-code activity reached through the callback's submit listener.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.view.View;

import com.valdeza.toefl.widget.dialog.CustomizedButtonsWindowDialog;

class AddCodeSuccessDialogListener implements View.OnClickListener {

    final AddCodeApplyCallback callback;
    final CustomizedButtonsWindowDialog dialog;

    AddCodeSuccessDialogListener(AddCodeApplyCallback callback, CustomizedButtonsWindowDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        callback.listener.activity.finish();
    }
}
