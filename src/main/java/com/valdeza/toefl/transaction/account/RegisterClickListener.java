/*
 * Register button handler for the prompt built by GuestUserState.personInfo: a tap cancels the
 * dialog, then starts RegisterActivity using the context given at construction.
 */
package com.valdeza.toefl.transaction.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valdeza.toefl.ui.activity.user.RegisterActivity;
import com.valdeza.toefl.widget.dialog.Customized3ButtonsWindowDialog;

class RegisterClickListener implements View.OnClickListener {
    final Customized3ButtonsWindowDialog dialog;
    final Context context;
    final GuestUserState state;

    RegisterClickListener(GuestUserState state, Customized3ButtonsWindowDialog dialog, Context context) {
        this.state = state;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Closing the dialog first keeps it from lingering behind the registration screen.
        dialog.cancel();
        context.startActivity(new Intent(context, RegisterActivity.class));
    }
}
