/*
 * Click handler that starts LoginActivity from MeFragment with a plain Intent and no extras. It
 * does the same as LoginButtonClickListener.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.valdeza.toefl.ui.activity.user.LoginActivity;

class LoginClickListener2 implements View.OnClickListener {
    final MeFragment fragment;

    LoginClickListener2(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent loginIntent = new Intent(this.fragment.getActivity(), LoginActivity.class);
        this.fragment.startActivity(loginIntent);
    }
}
