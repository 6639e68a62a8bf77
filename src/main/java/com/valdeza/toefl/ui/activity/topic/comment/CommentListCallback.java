/*
 * Receives the raw JSON of a comment-list request and parses it into a CommentListResp. The
 * response goes to MessageBus channel 614 as message 2, and a failure goes out as message 3. The
 * activity registers its CommentHandler on that channel.
 */
package com.valdeza.toefl.ui.activity.topic.comment;

import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.comment.dto.CommentListResp;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.util.AsyncCallback;

class CommentListCallback extends  AsyncCallback  {

	final TopicCommentListActivity activity;
	CommentListCallback(TopicCommentListActivity topicCommentListActivity) {
		activity = topicCommentListActivity;
	}
	
	
	@Override
	protected void onSuccess(Object t) {
		parseResponse((String)t);
	}
	/**
	 * If parsing yields null, message 2 still goes out, and the handler's null checks skip adding
	 * comments.
	 */
	protected void parseResponse(String result) {
		final CommentListResp resp = ApiClient.getInstance().parseJson(result,
				CommentListResp.class);
		// 评论列表加载成功
		MessageBus.dispatchMessage(614, 2, resp);
		
	}

	

	@Override
	protected void onFailure(String msg) {
		// 评论列表加载失败
		MessageBus.sendMessage(614,
				3);
	}

}
