/*
 * Handles messages for ExerciseFragment on the handler's thread: what 0 switches its pager, and
 * what 10 fans a refresh request out as three MessageBus messages.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.os.Handler;
import android.os.Message;

import com.valdeza.toefl.common.MessageBus;
import org.xutils.common.util.LogUtil;

class ExerciseHandler extends Handler {
	final ExerciseFragment fragment;
	ExerciseHandler(ExerciseFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
			case 0:{
				// obj must be an Integer page index; a message without one is ignored rather than
				// moving the pager.
				if (msg.obj != null) {
					fragment.viewPager.setCurrentItem((Integer)msg.obj);
				}
				break;
			}
			case 10:
				LogUtil.i("刷新所有练习界面EVENT_REFUSH_ALL_FRAGMENT");
				MessageBus.sendMessage(52,1);
				MessageBus.sendMessage(36,1);
				MessageBus.sendMessage(34,2);
				break;
		}
	}

};
