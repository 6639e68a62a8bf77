/*
 * Ends the join-by-scan flow when the success dialog's button is tapped: the dialog is cancelled
 * first, then the scan activity held by the callback's submit listener is finished.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.view.View;

import com.valdeza.toefl.widget.dialog.CustomizedButtonsWindowDialog;

class AddScanSuccessDialogListener implements View.OnClickListener {

    final AddScanApplyCallback callback;
    final CustomizedButtonsWindowDialog dialog;

    AddScanSuccessDialogListener(AddScanApplyCallback callback, CustomizedButtonsWindowDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        callback.listener.activity.finish();
    }
}
