/*
 * Retry action for the network error view: re-sends message 1 through the fragment's handler to
 * attempt the sync again.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final HomeMessageHandler handler;
	RefreshClickListener(HomeMessageHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(View v) {
		handler.fragment.handler.sendEmptyMessage(1);
	}
};
