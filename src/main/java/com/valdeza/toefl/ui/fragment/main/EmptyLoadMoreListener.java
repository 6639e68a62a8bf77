/*
 * Gives the swipe layout a load-more callback that does nothing, so reaching the list end loads
 * nothing more.
 */
package com.valdeza.toefl.ui.fragment.main;

import com.valdeza.lib.widget.recyclerview.SwipeRefreshLoadLayout;

class EmptyLoadMoreListener implements SwipeRefreshLoadLayout.LoadMoreListener {
	final HomeMessageFragment fragment;
	
	EmptyLoadMoreListener(HomeMessageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void loadMore() {
	}
};
