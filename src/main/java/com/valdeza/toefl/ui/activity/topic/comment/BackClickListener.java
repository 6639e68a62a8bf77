/*
 * Closes the comment list screen when the title bar's left button is clicked, by finishing the
 * activity it was given.
 */
package com.valdeza.toefl.ui.activity.topic.comment;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final TopicCommentListActivity activity;
	
	BackClickListener(TopicCommentListActivity topicCommentListActivity) {
		activity = topicCommentListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
