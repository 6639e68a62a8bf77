/*
 * Text watcher that recolours the login button after any edit: grey disabled colour while either
 * the username or the password field is empty, white once both have text. Only afterTextChanged
 * does any work, and it reads both fields rather than the edited text, so one watcher can serve
 * either field.
 */
package com.valdeza.toefl.ui.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valdeza.toefl.R;

/**
 * Sets the state of the login button
 */
class LoginInputWatcher implements TextWatcher {
    final LoginActivity activity;
    LoginInputWatcher(LoginActivity host) {
        activity = host;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(activity.usernameInput.getText().toString())
                || (TextUtils.isEmpty(activity.passwordInput.getText().toString()))) {
            activity.loginButton.setTextColor(activity.getResources().getColor(R.color.text_enable_false));
        } else {
            activity.loginButton.setTextColor(activity.getResources().getColor(R.color.global_white));
        }
    }

}
