/*
 * Click handler that starts LoginActivity from MeFragment. The Intent is built against the
 * fragment's host activity and carries no extras.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.valdeza.toefl.ui.activity.user.LoginActivity;

class LoginButtonClickListener implements View.OnClickListener {
    final MeFragment fragment;

    LoginButtonClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent mLoginIntent = new Intent(this.fragment.getActivity(), LoginActivity.class);
        this.fragment.startActivity(mLoginIntent);
    }
}
