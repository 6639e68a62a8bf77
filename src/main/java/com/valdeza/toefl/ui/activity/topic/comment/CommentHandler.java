/*
 * Runs the comment screen's events as numbered messages on one thread. Messages 2 and 3 carry
 * list-load results sent through MessageBus channel 614, 4 comes from the send button, 5 and 6
 * come from the add-comment callback, and 7 comes from touches on the edit box. It reads and
 * writes the activity's package-private fields directly, so it shares adapter, count and reply
 * state with the activity and its listeners. A send is a chain: 4 fires the request, its callback
 * posts 5 or 6, and 5 reloads the list, which ends in 2 or 3.
 */
package com.valdeza.toefl.ui.activity.topic.comment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.comment.dto.CommentAddReq;
import com.valdeza.toefl.model.comment.dto.CommentAddResp;
import com.valdeza.toefl.model.comment.dto.CommentListResp;
import com.valdeza.toefl.util.ApiClient;
import org.xutils.common.util.LogUtil;

class CommentHandler extends Handler {

	final TopicCommentListActivity activity;
	
	CommentHandler(TopicCommentListActivity topicCommentListActivity) {
		activity = topicCommentListActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 2:
			//加载成功
			LogUtil.i("EVENT__DOWNLOAD_SUCCESS count:" + activity.commentAdapter.getCount());
			activity.emptyView.setVisibility(View.GONE);
			activity.commentAdapter.notifyDataSetChanged();
			CommentListResp resp = (CommentListResp) msg.obj;
			
			// All three levels are checked, so a null or partial response leaves the adapter and
			// total untouched but still finishes the refresh steps below.
			if ((resp != null) && (resp.data != null) && (resp.data.data != null)) {
				activity.totalComments = resp.data.total;
				activity.commentAdapter.addComments(resp.data.data);
				LogUtil.i("mCommentAdapter.getCount()" + activity.commentAdapter.getCount() + "; total:" + activity.totalComments);
				// The footer stays only while fewer comments are loaded than the server's total:
				// 10 loaded of 25 shows it, 25 of 25 hides it.
				if (activity.commentAdapter.getCount() >= activity.totalComments) {
					activity.commentListView.hideFootView();
				} else {
					activity.commentListView.showFootView();
				}
				activity.updateTotalCommentNumber();		
			}
			activity.commentListView.onRefreshComplete();
			// The flag tells the list whether everything is loaded. This runs even when the
			// response carried no data.
			if (activity.commentAdapter.getCount() < activity.totalComments) {
				activity.commentListView.onLoadMoreComplete(false);
			} else {
				activity.commentListView.onLoadMoreComplete(true);
			}
			
			if (activity.totalComments == 0){
				activity.emptyView.setVisibility(View.VISIBLE);
			}
			// Runs after every successful load, including pull-to-refresh and the reload after a
			// sent comment.
			activity.resetReplyState();
			break;
		case 3:
			//加载失败
			activity.hideProgress();		
			activity.commentListView.onRefreshComplete();
			// Comments already shown are kept, but the empty view becomes visible with the network
			// error text. Tapping it retries through the activity's onclick.
			activity.updateTotalCommentNumber();
			if (activity.commentAdapter.getCount() < activity.totalComments) {
				activity.commentListView.onLoadMoreComplete(false);
			} else {
				activity.commentListView.onLoadMoreComplete(true);
			}
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.emptyView.setText(R.string.error_network_load);
			break;
		case 4:
			//点击评论
			if (TextUtils.isEmpty(activity.commentEditText.getText().toString()) || activity.wordCount <= 0) {
				ErrorUtil.makeToast(activity,(R.string.comment_content_cannot_empty));
				return;
			}
			activity.showProgressWithMessage(false, "");
			final CommentAddReq req = new CommentAddReq();
			// Every occurrence of the prefix is removed, not only the leading one: "@x:hello" with
			// prefix "@x:" sends "hello". The reply target travels separately in idReply.
			req.disContent = activity.commentEditText.getText().toString().replace(activity.replyPrefix, "");
			req.topicId= activity.topicId;
			// idReply is set only after a comment was tapped. 0 means a plain comment on the
			// topic.
			if (activity.replyToId > 0L){
				req.idReply = activity.replyToId;
			}
			// The callback posts 5 or 6 back to this handler, and both cases hide the progress
			// shown above.
			ApiClient.getInstance().requestMoAsync("rest/usAdd", req,
					new CommentAddCallback(this), CommentAddResp.class);
			break;
		case 5:
			//评论成功
			activity.hideProgress();
			ErrorUtil.makeToast(activity,R.string.comment_success);
			// Clears the reply target and prefix length, empties the box and hides the keyboard.
			// It then reloads from the first page so the new comment appears.
			activity.replyToId = 0L;
			activity.replyPrefixLength = 0;
			activity.commentEditText.setText("");
			ActivityUtils.hiddenWindowSoft(activity);
			activity.commentListView.showRefushHeadView();
			activity.OnRefresh();
			break;
		case 6:
			//评论失败
			activity.hideProgress();
			ErrorUtil.makeToast(activity,R.string.comment_fail);
			break;
		case 7:
			//触摸输入框
			activity.commentEditText.setSelection(activity.replyPrefixLength);
			break;
		default:
			break;
		}
	}

}
