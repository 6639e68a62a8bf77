/*
 * Register button handler for the prompt built by GuestMenuUserState.personInfo: a tap cancels the
 * dialog, then starts RegisterActivity from the context captured at construction.
 */
package com.valdeza.toefl.transaction.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valdeza.toefl.ui.activity.user.RegisterActivity;
import com.valdeza.toefl.widget.dialog.Customized3ButtonsWindowDialog;

class GuestRegisterClickListener implements View.OnClickListener {
    final Customized3ButtonsWindowDialog dialog;
    final Context context;
    final GuestMenuUserState state;

    GuestRegisterClickListener(GuestMenuUserState state, Customized3ButtonsWindowDialog dialog, Context context) {
        this.state = state;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Cancelling first keeps the prompt from staying open beneath the registration screen.
        dialog.cancel();
        context.startActivity(new Intent(context, RegisterActivity.class));
    }
}
