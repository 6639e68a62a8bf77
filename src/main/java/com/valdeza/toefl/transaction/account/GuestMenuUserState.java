/*
 * Guest implementation of UserState: every action except personInfo sends the user to
 * LoginActivity, and personInfo shows a three-button prompt instead. The prompt's buttons use
 * GuestLoginClickListener, GuestRegisterClickListener and GuestDismissClickListener. Each of these
 * cancels the dialog, and the first two then open the login or registration screen. No fields are
 * kept, so one instance can serve any number of callers in any order.
 */
package com.valdeza.toefl.transaction.account;

import android.content.Context;
import android.content.Intent;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.UserState;
import com.valdeza.toefl.ui.activity.user.LoginActivity;
import com.valdeza.toefl.widget.dialog.Customized3ButtonsWindowDialog;

/**
 * State of a guest
 */
public class GuestMenuUserState implements UserState {
	@Override
	public void comment(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	@Override
	public void allCommentList(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void personInfo(Context context) {
		// A fresh dialog is built on each call from the given context, and that same context goes
		// to the listeners so they can start activities from it.
		Customized3ButtonsWindowDialog dialog = new Customized3ButtonsWindowDialog(context);
		dialog.setMessageText(R.string.visitor_my_classes);
		dialog.setTitle(R.string.hint);
		dialog.setOrangeButton(R.string.login, new GuestLoginClickListener(this, dialog, context));
		dialog.setBlueButton(R.string.register, new GuestRegisterClickListener(this, dialog, context));
		dialog.setReenterButton(R.string.i_know, new GuestDismissClickListener(this, dialog));
		dialog.show();
	}

	@Override
	public void accountSocalBind(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	@Override
	public void classList(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	@Override
	public void security(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	@Override
	public void downloadManager(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}
}
