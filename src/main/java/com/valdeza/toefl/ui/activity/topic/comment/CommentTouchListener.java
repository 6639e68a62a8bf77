/*
 * On each finger lift in the comment box, asks the activity's handler, through message 7, to move
 * the cursor to just after the reply prefix.
 */
package com.valdeza.toefl.ui.activity.topic.comment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 评论内容编辑框触屏事件监听器
 */
class CommentTouchListener implements View.OnTouchListener {

	final TopicCommentListActivity activity;
	
	CommentTouchListener(TopicCommentListActivity topicCommentListActivity) {
		activity = topicCommentListActivity;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// 光标移至回复前缀之后
			activity.handler.sendEmptyMessage(7);
			break;
		default:
			break;
		}
		// Returns false so the EditText still handles the touch itself, keeping its focus and
		// keyboard behaviour.
		return false;
	}

}
