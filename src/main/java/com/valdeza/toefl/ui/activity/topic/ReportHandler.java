/*
 * Runs the report screen's steps on the main thread, chosen by message code. Message 1 shows
 * progress and starts the fetch, message 2 hides progress and builds the report from the reply,
 * and message 3 hides progress and shows a network-error toast.
 */
package com.valdeza.toefl.ui.activity.topic;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.toefl.question.dto.GetResultResp;

import org.xutils.common.util.LogUtil;

class ReportHandler extends Handler {
    final ReportActivity activity;

    ReportHandler(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.showProgress();
                activity.runInThread(activity.new ResultFetchRunnable());
                break;
            case 2:
                activity.hideProgress();
                if (msg.obj != null) {
                    GetResultResp resp = (GetResultResp) msg.obj;
                    try {
                        // The order matters, because applyResult and the adapter both read the
                        // groups that buildGroups creates. Any exception stops the remaining steps
                        // and is only logged, which can leave the screen partly filled.
                        activity.buildGroups();
                        activity.applyResult(resp);
                        activity.setupAnswerCardAdapter();
                        // Posted so the scroll runs after this message has returned.
                        new Handler().post(new ScrollToTopRunnable(this));
                    } catch (Exception ex) {
                        LogUtil.e(Log.getStackTraceString(ex));
                    }
                }
                break;
            case 3:
                activity.hideProgress();
                ErrorUtil.makeToast(activity, R.string.error_network);
                break;
            default:
                break;
        }
    }
}
