/*
 * Click handler for the system message screen's title-bar back button; a click finishes the
 * SystemMessageDetailActivity it holds.
 */
package com.valdeza.toefl.ui.activity.message;

import android.view.View;

class SystemBackListener implements View.OnClickListener {
	final SystemMessageDetailActivity activity;

	SystemBackListener(SystemMessageDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
