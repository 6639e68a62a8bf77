/*
 * Shows one invitation, picked by the "messageId" extra, with buttons to accept or reject it. All
 * screen updates run on InviteMessageHandler, which is registered on MessageBus under key 211 for
 * the activity's lifetime. onCreate asks the handler to load the message by sending it what-code
 * 1. A reply goes to the server, InviteReplyCallback marks it in the local store, and the result
 * returns to the handler under key 211.
 */
package com.valdeza.toefl.ui.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.message.InviteMessageReq;
import com.valdeza.toefl.model.message.MessageCenter;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.util.ApiClient;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InviteMessageDetailActivity extends BaseActivity {
	protected static final String TAG = InviteMessageDetailActivity.class
			.getSimpleName();
	CustomTitleView titleView;
	long messageId;
	@ViewInject(R.id.tv_date)
	TextView tvDate;
	@ViewInject(R.id.tv_title)
	TextView tvTitle;
	@ViewInject(R.id.btn_1)
	Button	btnReject;
	@ViewInject(R.id.btn_2)
	Button	btnAgree;
	@ViewInject(R.id.btn_3)
	Button	btnExtra;
	MessageCenter messageCenter;

	Handler handler = new InviteMessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_invite_message_detail);
		x.view().inject(this);
		messageId = getIntent().getLongExtra("messageId", 0);
		titleView = (CustomTitleView) findViewById(R.id.layout_title);
		titleView.setTitleText(R.string.info_detail);
		titleView
				.setLeftImgButtonClickListener(new InviteBackListener(this));
		MessageBus.registerHandler(211, handler);
		handler.sendEmptyMessage(1);
	}
	
	@Event(value= {R.id.btn_1, R.id.btn_2, R.id.btn_3})
	private void onclick(View view) {
		switch (view.getId()) {
		// Reject sends dealResult -1. Both replies need a loaded message with a positive messageId
		// and a non-empty cid, which is parsed as the long ywId.
		case R.id.btn_1:
			// 拒绝
			if(null != messageCenter && messageCenter.messageId > 0 && !TextUtils.isEmpty(messageCenter.cid)) {
				InviteMessageReq req = new InviteMessageReq();
				req.msgId = messageCenter.messageId;
				req.ywId = Long.valueOf(messageCenter.cid);
				req.dealResult = -1;
				sendInviteReply(req);
			}
			break;
		case R.id.btn_2:
			// 同意
			if(null != messageCenter) {
				// At isRead 0 the handler has already swapped the reply buttons for the
				// accepted/rejected label, so Agree only shows a toast.
				if(messageCenter.isRead == 0) {
					ErrorUtil.makeToast(InviteMessageDetailActivity.this, R.string.message_has_processed);
					return;
				}
			}
			if(null != messageCenter && messageCenter.messageId > 0 && !TextUtils.isEmpty(messageCenter.cid)) {
				InviteMessageReq req = new InviteMessageReq();
				req.msgId = messageCenter.messageId;
				req.ywId = Long.valueOf(messageCenter.cid);
				req.dealResult = 1;
				sendInviteReply(req);
			}
			break;
		case R.id.btn_3:
			// 已经处理
			break;

		default:
			break;
		}
	}

	/**
	 * The callback keeps the request so it can read msgId and dealResult once the String response
	 * arrives.
	 */
	public void sendInviteReply(InviteMessageReq messageReq) {
		ApiClient.getInstance().requestMoAsync("rest/inviteInfoDeal",
				messageReq, new InviteReplyCallback(this, messageReq),
				String.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageBus.unregisterHandler(211, handler);
	}

}
