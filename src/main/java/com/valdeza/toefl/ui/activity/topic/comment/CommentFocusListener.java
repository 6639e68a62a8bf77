/*
 * Shows the word-count row while the comment box has focus and hides it otherwise. On gaining
 * focus, it keeps the cursor out of the reply prefix.
 */
package com.valdeza.toefl.ui.activity.topic.comment;

import android.view.View;

/**
 * 评论内容编辑框焦点变化监听器
 */
class CommentFocusListener implements View.OnFocusChangeListener {

	final TopicCommentListActivity activity;
	
	CommentFocusListener(TopicCommentListActivity topicCommentListActivity) {
		activity = topicCommentListActivity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.wordCountLayout.setVisibility(View.VISIBLE);
			// 光标在回复前缀内时移至最后
			if (activity.commentEditText.getSelectionStart() < activity.replyPrefixLength) {
				// Example: with prefix "@x:" (length 3) and the cursor at 1, the cursor jumps to
				// the end of the whole text, not just past the prefix.
				activity.commentEditText.setSelection( activity.commentEditText.getText()
						.length());
			}
		} else {
			activity.wordCountLayout.setVisibility(View.GONE);
		} 
	}

}
