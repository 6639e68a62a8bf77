/*
 * Click handler for the third button of the guest prompt built by GuestUserState.personInfo: a tap
 * cancels that dialog and does nothing else.
 */
package com.valdeza.toefl.transaction.account;

import android.view.View;

import com.valdeza.toefl.widget.dialog.Customized3ButtonsWindowDialog;

class DismissClickListener implements View.OnClickListener {
    final GuestUserState state;
    final Customized3ButtonsWindowDialog dialog;

    DismissClickListener(GuestUserState state, Customized3ButtonsWindowDialog dialog) {
        this.state = state;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
