/*
 * Recolours the title bar's right-hand text button while the account field is edited: white once
 * the field holds any text, the content colour when it is empty. Only afterTextChanged acts, so
 * the colour depends just on the final text after each edit.
 */
package com.valdeza.toefl.ui.activity.user;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import com.valdeza.toefl.R;

class AccountTextWatcher implements TextWatcher {

    final FindPasswordEnterAccountActivity activity;

    AccountTextWatcher(FindPasswordEnterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void afterTextChanged(Editable s) {
        // This is a plain length test, so input made only of spaces still counts as filled.
        if (s.length() > 0) {
            activity.titleView.setRightTextButtonColor(R.color.global_white);
        } else {
            activity.titleView.setRightTextButtonColor(R.color.global_content);
        }
    }
}
