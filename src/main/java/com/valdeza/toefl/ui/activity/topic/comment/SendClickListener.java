/*
 * Turns a send-button click into message 4 on the activity's handler, which checks and posts the
 * comment. Clicks that ActivityUtils.isFastClick flags are dropped.
 */
package com.valdeza.toefl.ui.activity.topic.comment;

import android.view.View;

import com.valdeza.lib.util.ActivityUtils;

class SendClickListener implements View.OnClickListener {

	final TopicCommentListActivity activity;
	
	SendClickListener(TopicCommentListActivity topicCommentListActivity) {
		activity = topicCommentListActivity;
	}
	
	@Override
	public void onClick(View v) {
		if (!ActivityUtils.isFastClick()) {
			// 发送评论
			activity.handler.sendEmptyMessage(4);
		}
	}

}
