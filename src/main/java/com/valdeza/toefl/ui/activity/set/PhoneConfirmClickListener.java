/*
 * Confirm button handler for the phone change dialog. It closes the dialog, returns the typed
 * phone number to the calling screen as a RESULT_OK result, and finishes the owner's activity.
 */
package com.valdeza.toefl.ui.activity.set;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valdeza.toefl.widget.dialog.CustomizedButtonsWithoutTitleWindowDialog;

/**
 * 确认修改
 */
class PhoneConfirmClickListener implements View.OnClickListener {

    final ChangePhoneHandler owner;
    final CustomizedButtonsWithoutTitleWindowDialog dialog;

    PhoneConfirmClickListener(ChangePhoneHandler owner, CustomizedButtonsWithoutTitleWindowDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        // The key "phone" must match what the caller reads from the result Intent; the text is
        // sent as typed, with no check here.
        intent.putExtra("phone", owner.activity.phoneInput.getText().toString());
        owner.activity.setResult(Activity.RESULT_OK, intent);
        owner.activity.finish();
    }
}
