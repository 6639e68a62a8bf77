/*
 * Turns a pull-to-refresh gesture into message 1 on the fragment's handler, the same code the
 * visitor and retry buttons send to start a sync.
 */
package com.valdeza.toefl.ui.fragment.main;

import com.valdeza.lib.widget.recyclerview.SwipeRefreshLoadLayout;
import org.xutils.common.util.LogUtil;

class PullRefreshListener implements SwipeRefreshLoadLayout.OnRefreshListener {
	final HomeMessageFragment fragment;
	
	PullRefreshListener(HomeMessageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		LogUtil.i("initListView setOnRefreshListener EVENT__SYNC_MESSAGE_LIST");
		
		fragment.handler.sendEmptyMessage(1);
	}
};
