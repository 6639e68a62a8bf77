/*
 * Click handler for the third button of the prompt built by GuestMenuUserState.personInfo; a tap
 * cancels that dialog without opening any screen.
 */
package com.valdeza.toefl.transaction.account;

import android.view.View;

import com.valdeza.toefl.widget.dialog.Customized3ButtonsWindowDialog;

class GuestDismissClickListener implements View.OnClickListener {
	final GuestMenuUserState state;
	final Customized3ButtonsWindowDialog dialog;

	GuestDismissClickListener(GuestMenuUserState state, Customized3ButtonsWindowDialog dialog) {
		this.state = state;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
