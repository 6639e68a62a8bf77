/*
 * Click handler that opens PersonInfoActivity from MeFragment. The Intent is built against the
 * fragment's host activity and carries no extras.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.valdeza.toefl.ui.activity.set.PersonInfoActivity;

class PersonInfoClickListener implements View.OnClickListener {
    final MeFragment fragment;

    PersonInfoClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent mPersonIntent = new Intent(this.fragment.getActivity(), PersonInfoActivity.class);
        this.fragment.startActivity(mPersonIntent);
    }
}
