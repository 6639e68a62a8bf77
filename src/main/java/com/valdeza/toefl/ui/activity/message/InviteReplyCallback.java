/*
 * Handles the server's answer to an invite reply. On success it records the decision in the local
 * store and chains InviteSentCallback; on failure it posts what-code 3 under key 211 to the invite
 * screen's handler.
 */
package com.valdeza.toefl.ui.activity.message;

import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.message.InviteMessageReq;
import com.valdeza.toefl.transaction.message.LocalMessageStore;
import com.valdeza.toefl.util.AsyncCallback;
import org.xutils.common.util.LogUtil;

class InviteReplyCallback extends AsyncCallback {
		final InviteMessageDetailActivity activity;
		final InviteMessageReq request;

		InviteReplyCallback(InviteMessageDetailActivity activity, InviteMessageReq request) {
			super();
			this.activity = activity;
			this.request = request;
		}

		@Override
		protected void onSuccess(Object obj) {
			handleSuccess((String) obj);
		}

		/**
		 * dealResult 1 counts as agreed; -1, or any other value, is passed to markRead as not
		 * agreed.
		 */
		protected void handleSuccess(String json) {
			// update Message State in local store
			boolean agree = request.dealResult == 1 ? true : false;
			LogUtil.i(" onSuccess isAgree:" + agree);
			LocalMessageStore.getInstance().markRead(
					request.msgId, agree,
					new InviteSentCallback(this));
		}

		@Override
		protected void onFailure(String json) {
			MessageBus.sendMessage(211, 3);
		}
	}
