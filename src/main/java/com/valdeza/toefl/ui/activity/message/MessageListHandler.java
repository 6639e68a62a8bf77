/*
 * Reloads MessageListActivity's list on what-code 1 by reading the messages of the activity's
 * messageType from LocalMessageStore; other codes are ignored.
 */
package com.valdeza.toefl.ui.activity.message;

import android.os.Handler;
import android.os.Message;

import com.valdeza.toefl.model.message.MessageCenter;
import com.valdeza.toefl.transaction.message.LocalMessageStore;

import java.util.List;

class MessageListHandler extends Handler {
		final MessageListActivity activity;

		MessageListHandler(MessageListActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				List<MessageCenter> messages = LocalMessageStore.getInstance()
						.getMessages(activity.messageType);
				// A null or empty result leaves the adapter's current rows as they are.
				if (null != messages && messages.size() > 0) {
					activity.adapter.setMessages(messages);
					activity.adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}
