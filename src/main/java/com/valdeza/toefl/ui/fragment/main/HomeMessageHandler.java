/*
 * Drives the home message list through message codes: 0 rebuilds the list from the local message
 * store, 1 starts a network sync on a worker thread, 2 and 35 end the spinner or the progress
 * dialog, and 36 opens a homework screen from a check response. It reaches every view and helper
 * through the fragment it was built with, so each case works directly on the fragment's refresh
 * layout, visitor view, adapter or dialog.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.message.CheckToeflHomeworkResp;
import com.valdeza.toefl.model.message.MessageCategory;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.transaction.message.LocalMessageStore;
import com.valdeza.toefl.ui.activity.homework.HwResultActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;

import java.util.List;
import org.xutils.common.util.LogUtil;

class HomeMessageHandler extends Handler {
	final HomeMessageFragment fragment;

	HomeMessageHandler(HomeMessageFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		// load messages from the local database
		case 0: {
			try {
				LogUtil.i("EVENT__LOCAL_DATABASE start");
				 List<MessageCategory> msgCats =
						 LocalMessageStore.getInstance().getMessageCategories();
				// A null or empty category list switches the fragment to its visitor state; the
				// adapter still receives that same list below.
				if (msgCats == null || msgCats.isEmpty()) {
					fragment.refreshVisitorState();
				} else {
					// show list
					fragment.refreshLayout.setVisibility(View.VISIBLE);
					fragment.visitorView.setVisibility(View.GONE);
				}
				fragment.messageAdapter.setCategories(msgCats);
				fragment.messageAdapter.notifyDataSetChanged();
				fragment.refreshLayout.setRefreshing(false);
				MessageBus.sendMessage(0, 20);
				fragment.dismissDialog();
			} catch (ExecWithErrorCode | RemoteException | OperationApplicationException e1) {
				// When the store throws, only this log line runs, so the spinner, the adapter and
				// the dialog are left as they were.
				LogUtil.e(Log.getStackTraceString(e1));
			}
			break;
		}
		// sync the message list
		case 1: {
			// Offline, the list is hidden and the error view gets a RefreshClickListener that
			// re-sends code 1 to retry; returning here also skips the super.handleMessage call at
			// the end.
			if(!fragment.isNetworkAvailable()) {
				fragment.refreshLayout.setVisibility(View.GONE);
				fragment.visitorView.showNetworkError(new RefreshClickListener(this));
				fragment.dismissDialog();
				return;
			}
			
			// sync message category
			fragment.refreshLayout.setRefreshing(true);
			// The sync itself runs on LoadDataThread, which calls fragment.loadMessages off this
			// handler's thread.
			fragment.runInThread(new LoadDataThread(this));
			break;
		}
		//停止刷新
		case 2: {
			fragment.refreshLayout.setRefreshing(false);
			break;
		}
		case 35:
			fragment.dismissDialog();
			break;
		case 36:{
			LogUtil.i("jumpToHomework");
			fragment.dismissDialog();
			// A null response or a wkid of 0 opens nothing; only the dialog dismissal above takes
			// effect.
			CheckToeflHomeworkResp checkToeflHomeworkResp = (CheckToeflHomeworkResp) msg.obj;
			// 状态为3、4、5时直接跳转到结果页面
			if (checkToeflHomeworkResp != null&&checkToeflHomeworkResp.wkid != 0) {
				if (5 == checkToeflHomeworkResp.jobstatus || 4 == checkToeflHomeworkResp.jobstatus|| 3 == checkToeflHomeworkResp.jobstatus) {
					Intent intent=new Intent(fragment.getActivity(), HwResultActivity.class);
					intent.putExtra("wkId", checkToeflHomeworkResp.wkid);
					intent.putExtra("jobName", checkToeflHomeworkResp.jobname);
					intent.putExtra("subjects", "R,W,S,L,N");
					intent.putExtra("jobStatus", checkToeflHomeworkResp.jobstatus);
					fragment.startActivity(intent);
				} else {
					// Jobs not in status 3, 4 or 5 open NewTopicRootActivity with a QuestionRecord
					// built from the response only when jobtype is 1; any other type just shows a
					// toast.
					if (checkToeflHomeworkResp.jobtype == 1) {
						Intent intent = new Intent(fragment.getActivity(), NewTopicRootActivity.class);
						QuestionRecord qr = new QuestionRecord();
						qr.wkId = checkToeflHomeworkResp.wkid;
						qr.wkType = String.valueOf(checkToeflHomeworkResp.wtype);
						qr.jobName=checkToeflHomeworkResp.jobname;
						intent.putExtra("question_record", qr);// 需要传的数据
						fragment.startActivity(intent);
					} else {
						ErrorUtil.makeToast(fragment.getActivity(), R.string.compelete_test_login_web);
					}
				}
			}
			break;
		}
		default:
			break;
		}
		super.handleMessage(msg);
	}
};
