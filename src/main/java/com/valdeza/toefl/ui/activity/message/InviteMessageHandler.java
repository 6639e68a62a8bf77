/*
 * Applies the invite screen's updates according to the message what-code. Code 1 loads the message
 * from MessageStore and fills the view, 2 reports a sent reply and closes the screen, and 3
 * reports a failed reply. Any other code is ignored.
 */
package com.valdeza.toefl.ui.activity.message;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.transaction.message.MessageStore;
import org.xutils.common.util.LogUtil;

class InviteMessageHandler extends Handler {
		final InviteMessageDetailActivity activity;

		InviteMessageHandler(InviteMessageDetailActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				try {
					activity.messageCenter = MessageStore.getInstance().getMessage(activity.messageId);
					if(activity.messageCenter != null) {
						// A date that fails to parse is only logged, which leaves the date view
						// unchanged; a missing date shows the unknown-date text.
						if (!TextUtils.isEmpty(activity.messageCenter.messageDate)) {
							try {
								activity.tvDate.setText(TimeUtil.generalParseDay(TimeUtil.parseStrInSec2(activity.messageCenter.messageDate).getTime(), ISATApplication.getInstance().getAppContext()));
							} catch (Exception e) {
								LogUtil.e(Log.getStackTraceString(e));
							}
						}else {
							activity.tvDate.setText(R.string.message_unkonw);
						}
						activity.tvTitle.setText(activity.messageCenter.messageTitle);
						// isRead 1 shows both reply buttons. Any other value shows only the status
						// button, labelled accepted for isAgree 2, rejected for 3, and left as
						// laid out otherwise.
						if(activity.messageCenter.isRead == 1) {
							activity.btnExtra.setVisibility(View.GONE);
							activity.btnReject.setVisibility(View.VISIBLE);
							activity.btnAgree.setVisibility(View.VISIBLE);
						} else {
							activity.btnExtra.setVisibility(View.VISIBLE);
							activity.btnReject.setVisibility(View.GONE);
							activity.btnAgree.setVisibility(View.GONE);
							if (activity.messageCenter.isAgree == 2) {
								activity.btnExtra.setText(R.string.accepted);
							}else if (activity.messageCenter.isAgree == 3) {
								activity.btnExtra.setText(R.string.rejected);
							}
						}
					}
				} catch (ExecWithErrorCode e) {
					e.printStackTrace();
				}
				break;
			case 2:
				ErrorUtil.makeToast(activity, R.string.message_send_success);
				activity.finish();
				// After the toast the screen closes, and then 0 is posted on MessageBus under key
				// 20.
				MessageBus.sendMessage(20, 0);
				break;
			case 3:
				ErrorUtil.makeToast(activity, R.string.message_send_failed);
				break;
			}
		}
	}
