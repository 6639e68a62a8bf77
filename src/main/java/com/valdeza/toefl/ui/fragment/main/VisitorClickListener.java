/*
 * Reload button for the visitor view: shows the progress dialog, then sends message 1 on the
 * fragment's handler to start a sync.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.view.View;
import org.xutils.common.util.LogUtil;

// 重新加载
class VisitorClickListener implements View.OnClickListener{
	final HomeMessageFragment fragment;
	
	VisitorClickListener(HomeMessageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showDialog();

		LogUtil.i("visitorView setOnClickListener");
		fragment.handler.sendEmptyMessage(1);
	}
};
