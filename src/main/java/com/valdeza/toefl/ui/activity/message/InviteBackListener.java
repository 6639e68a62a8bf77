/*
 * Click handler for the invite screen's title-bar back button; a click finishes the
 * InviteMessageDetailActivity it holds.
 */
package com.valdeza.toefl.ui.activity.message;

import android.view.View;

class InviteBackListener implements View.OnClickListener {
	final InviteMessageDetailActivity activity;

	InviteBackListener(InviteMessageDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
