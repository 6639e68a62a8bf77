/*
 * Finishes the invite reply chain: once the local store confirms the mark-read, what-code 2 is
 * posted under key 211, so the invite screen shows success and closes.
 */
package com.valdeza.toefl.ui.activity.message;

import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.util.AsyncCallback;

class InviteSentCallback extends AsyncCallback {
		final InviteReplyCallback replyCallback;
		InviteSentCallback(InviteReplyCallback replyCallback) {
			super();
			this.replyCallback = replyCallback;
		}

		@Override
		protected void onSuccess(Object obj) {
				 handleSuccess((String) obj);
		}

		protected void handleSuccess(String json) {
				MessageBus.sendMessage(211, 2);
		}

		@Override
		protected void onFailure(String json) {
		}
	}
