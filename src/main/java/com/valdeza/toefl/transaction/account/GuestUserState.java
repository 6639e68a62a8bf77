/*
 * Guest implementation of UserState: personInfo shows a three-button prompt, and every other
 * action sends the user to LoginActivity instead of its own screen. The prompt uses
 * LoginClickListener, RegisterClickListener and DismissClickListener, each built with this state
 * and the dialog. Each of them cancels the dialog, and the first two then open the login or
 * registration screen. No fields are kept, so calls do not depend on each other or on their order.
 */
package com.valdeza.toefl.transaction.account;

import android.content.Context;
import android.content.Intent;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.UserState;
import com.valdeza.toefl.ui.activity.user.LoginActivity;
import com.valdeza.toefl.widget.dialog.Customized3ButtonsWindowDialog;

/**
 * 游客办理的业务
 */
public class GuestUserState implements UserState {
    @Override
    public void comment(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void allCommentList(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void personInfo(Context context) {
        // Each call creates a new dialog on the given context, and the listeners reuse that
        // context to launch activities.
        Customized3ButtonsWindowDialog dialog = new Customized3ButtonsWindowDialog(context);
        dialog.setMessageText(R.string.visitor_my_classes);
        dialog.setTitle(R.string.hint);
        dialog.setOrangeButton(R.string.login, new LoginClickListener(this, dialog, context));
        dialog.setBlueButton(R.string.register, new RegisterClickListener(this, dialog, context));
        dialog.setReenterButton(R.string.i_know, new DismissClickListener(this, dialog));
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
