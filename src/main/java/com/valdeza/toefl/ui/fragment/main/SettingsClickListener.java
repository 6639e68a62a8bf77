/*
 * Click handler that opens SettingActivity from MeFragment with a plain Intent built against the
 * fragment's host activity.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.valdeza.toefl.ui.activity.set.SettingActivity;

class SettingsClickListener implements View.OnClickListener {
    final MeFragment fragment;

    SettingsClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), SettingActivity.class);
        this.fragment.startActivity(intent);
    }
}
