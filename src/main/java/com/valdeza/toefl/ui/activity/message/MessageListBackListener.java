/*
 * Click handler for the message list's title-bar back button; a click finishes the
 * MessageListActivity it holds.
 */
package com.valdeza.toefl.ui.activity.message;

import android.view.View;

class MessageListBackListener implements View.OnClickListener {
	final MessageListActivity activity;

	MessageListBackListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
