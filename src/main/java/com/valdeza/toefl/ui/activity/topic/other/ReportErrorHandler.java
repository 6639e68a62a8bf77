/*
 * Handler that TopicReportErrorActivity registers on the message bus. Only message 3 is acted on,
 * and it reads a SuggestionRes from msg.obj.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.set.dto.SuggestionRes;

class ReportErrorHandler extends Handler {
    final TopicReportErrorActivity activity;
    ReportErrorHandler(TopicReportErrorActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 3:
                activity.hideProgress();
                SuggestionRes result = ((SuggestionRes)msg.obj);
                // Success needs a non-empty code equal to "1". Anything else, including a null
                // result, shows the failure toast. Both branches hide progress first and then
                // close the screen.
                if(result != null&&!TextUtils.isEmpty(result.code)&&result.code.equals("1")){
                    ErrorUtil.makeToast(activity, R.string.suggestion_feedback_thanks,1);
                    activity.finish();
                }else{
                    ErrorUtil.makeToast(activity, R.string.suggestion_feedback_failed,1);
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
