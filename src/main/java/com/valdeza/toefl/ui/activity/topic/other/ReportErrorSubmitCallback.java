/*
 * Receives the reply to the error type feedback request and reports it on the error type screen
 * reached through the owning listener.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.set.dto.SuggestionRes;
import com.valdeza.toefl.util.AsyncCallback;

class ReportErrorSubmitCallback extends AsyncCallback<SuggestionRes>{
    final ReportErrorSubmitListener listener;
    ReportErrorSubmitCallback(ReportErrorSubmitListener listener){
        this.listener = listener;
    }
    @Override
    protected void onSuccess(SuggestionRes result) {
        listener.activity.hideProgress();
        // Only a code of "1" shows thanks and closes the screen. Any other reply or a failed call
        // shows the failure toast and keeps the screen open with the choice intact.
        if(result != null && result.code != null && result.code.equals("1")){
            ErrorUtil.makeToast(listener.activity, R.string.suggestion_feedback_thanks,1);
            listener.activity.finish();
        }else{
            ErrorUtil.makeToast(listener.activity, R.string.suggestion_feedback_failed,1);
        }
    }

    @Override
    protected void onFailure(String errorMsg) {
        listener.activity.hideProgress();
        ErrorUtil.makeToast(listener.activity, R.string.suggestion_feedback_failed,1);
    }
}
