/*
 * Turns the result of the add-comment request into message 5 or 6 on the activity's handler, so
 * the screen reacts on that handler's thread.
 */
package com.valdeza.toefl.ui.activity.topic.comment;

import com.valdeza.toefl.model.comment.dto.CommentAddResp;
import com.valdeza.toefl.util.AsyncCallback;

class  CommentAddCallback extends AsyncCallback<CommentAddResp>  {

	final CommentHandler handler ;
	CommentAddCallback(CommentHandler commentHandler) {
		handler = commentHandler;
	}

	@Override
	protected void onSuccess(CommentAddResp resp) {
		// Success needs a non-null response with status 1. A null body or any other status takes
		// the failure path.
		if (resp != null && resp.status == 1) {
			// 评论成功
			handler.activity.handler.sendEmptyMessage(5);
		} else {
			// 评论失败
			handler.activity.handler.sendEmptyMessage(6);
		}
	}

	@Override
	protected void onFailure(final String msg) {
		handler.activity.handler.sendEmptyMessage(6);
	}

}
