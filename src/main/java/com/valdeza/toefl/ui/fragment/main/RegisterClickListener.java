/*
 * Click listener that opens RegisterActivity, using the home message fragment's activity as the
 * intent context.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.valdeza.toefl.ui.activity.user.RegisterActivity;

class RegisterClickListener implements View.OnClickListener {
	final HomeMessageFragment fragment;
	
	RegisterClickListener(HomeMessageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), RegisterActivity.class));
	}
};
