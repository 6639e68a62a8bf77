/*
 * Keeps the login button's text colour in step with the input: afterTextChanged reads both the
 * username and password fields of LoginActivity and picks the disabled grey if either is empty,
 * white otherwise. The other two callbacks are empty, so only the state after an edit matters.
 */
package com.valdeza.toefl.ui.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valdeza.toefl.R;

/**
 * 设置登陆按钮的状态
 */
class LoginInputWatcherAlt implements TextWatcher {
    final LoginActivity activity;

    LoginInputWatcherAlt(LoginActivity instance) {
        activity = instance;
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
