package com.valdeza.toefl.title;

import android.app.Activity;
import android.view.View;

/**
 * Finishes the given activity when clicked.
 */
class ActivityBackListener implements View.OnClickListener {
	
	/**
	 * Held but not used by onClick.
	 */
	final CustomTitleView titleView;
	final Activity activity;
		
	ActivityBackListener(CustomTitleView titleView, Activity activity){
		this.titleView = titleView;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes only the activity passed in, not the one hosting the title view.
		activity.finish();
		
	}

}
