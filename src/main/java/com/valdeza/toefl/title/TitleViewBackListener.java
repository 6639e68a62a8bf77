package com.valdeza.toefl.title;

import android.app.Activity;
import android.view.View;

/**
 * Finishes the activity that hosts the title view when clicked.
 */
class TitleViewBackListener implements View.OnClickListener {
	
	final CustomTitleView titleView;
		
	TitleViewBackListener(CustomTitleView titleView){
		this.titleView = titleView;
	}

	@Override
	public void onClick(View v) {
		
		((Activity)(titleView.context)).finish();
		
	}

}
