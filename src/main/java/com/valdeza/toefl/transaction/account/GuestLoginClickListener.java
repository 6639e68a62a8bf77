/*
 * Login button handler for the prompt built by GuestMenuUserState.personInfo: a tap closes the
 * dialog, then opens LoginActivity from the context passed in at construction.
 */
package com.valdeza.toefl.transaction.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valdeza.toefl.ui.activity.user.LoginActivity;
import com.valdeza.toefl.widget.dialog.Customized3ButtonsWindowDialog;

class GuestLoginClickListener implements View.OnClickListener {
	final GuestMenuUserState state;
	final Customized3ButtonsWindowDialog dialog;
	final Context context;

	GuestLoginClickListener(GuestMenuUserState state, Customized3ButtonsWindowDialog dialog, Context context) {
		this.state = state;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The prompt is closed before the login screen starts, so it does not stay open beneath
		// it.
		dialog.cancel();
		context.startActivity(new Intent(context, LoginActivity.class));
	}
}
