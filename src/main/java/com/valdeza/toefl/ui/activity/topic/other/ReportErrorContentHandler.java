/*
 * Handler that TopicReportErrorContentActivity registers on the message bus. It acts only on
 * message 3, which carries a SuggestionRes in msg.obj, and ignores every other value.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import android.os.Handler;
import android.os.Message;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.set.dto.SuggestionRes;

class ReportErrorContentHandler extends Handler {
    final TopicReportErrorContentActivity activity;
    ReportErrorContentHandler(TopicReportErrorContentActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 3:
                activity.hideProgress();
                SuggestionRes result = ((SuggestionRes)msg.obj);
                // Only a code of exactly "1" counts as success, and a null result or null code
                // shows the failure toast. The screen closes in either case.
                if(result != null&&result.code != null&&result.code.equals("1")){
                    ErrorUtil.makeToast(activity, R.string.suggestion_feedback_thanks,1);
                }else{
                    ErrorUtil.makeToast(activity, R.string.suggestion_feedback_failed,1);
                }
                activity.finish();
                break;
            default:
                break;
        }
    }
}
