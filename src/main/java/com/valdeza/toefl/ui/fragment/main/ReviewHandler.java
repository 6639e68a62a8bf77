/*
 * Handles MessageBus code 330 traffic for ReviewFragment: message 0 rebuilds the filter popups and
 * flags the pages for reload at the next onResume, and other codes are ignored.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.os.Handler;
import android.os.Message;

class ReviewHandler extends Handler {
	final ReviewFragment fragment;
	
	ReviewHandler(ReviewFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
			case 0: {
				fragment.createPopups();
				fragment.needsReload = true;
				
				break;
			}
			default:
		}
	}
};
