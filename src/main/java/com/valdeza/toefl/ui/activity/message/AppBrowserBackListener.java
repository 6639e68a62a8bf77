/*
 * Click handler for the browser screen's title-bar back button; a click finishes the
 * AppBrowerActivity it was built with.
 */
package com.valdeza.toefl.ui.activity.message;

import android.view.View;

class AppBrowserBackListener implements View.OnClickListener {
	final AppBrowerActivity activity;

	AppBrowserBackListener(AppBrowerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
