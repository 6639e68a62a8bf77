/*
 * Login button handler for the prompt built by GuestUserState.personInfo: a tap cancels the
 * dialog, then starts LoginActivity from the context passed in at construction.
 */
package com.valdeza.toefl.transaction.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valdeza.toefl.ui.activity.user.LoginActivity;
import com.valdeza.toefl.widget.dialog.Customized3ButtonsWindowDialog;

class LoginClickListener implements View.OnClickListener {
    final GuestUserState state;
    final Customized3ButtonsWindowDialog dialog;
    final Context context;

    LoginClickListener(GuestUserState state, Customized3ButtonsWindowDialog dialog, Context context) {
        this.state = state;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the launch, so it does not remain over the screen once the
        // user comes back.
        dialog.cancel();
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
