/*
 * Submit button handler for the error type screen; without a selection it only shows a warning.
 * Otherwise it shows progress and sends a SuggestionReq to rest/feedBack. The request holds the
 * text of the chosen error type, the user's contact and the question id.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import android.text.TextUtils;
import android.view.View;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.set.dto.SuggestionReq;
import com.valdeza.toefl.model.set.dto.SuggestionReqInfo;
import com.valdeza.toefl.model.set.dto.SuggestionRes;
import com.valdeza.toefl.util.ApiClient;

import java.util.ArrayList;

class ReportErrorSubmitListener implements View.OnClickListener{
    final TopicReportErrorActivity activity;
    ReportErrorSubmitListener(TopicReportErrorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // selectedIndex stays -1 until a row is tapped, as set up in TopicReportErrorActivity.
        if(activity.selectedIndex == -1){
            ErrorUtil.makeToast(activity, R.string.topic_report_error_empty);
        }else {
            activity.showProgress();
            //1.构造请求
            //2.设置返回处理
            //3.发送
            SuggestionReq req = new SuggestionReq();
            SuggestionReqInfo info = new SuggestionReqInfo();
            // Mobile is preferred over email. With no user info, or with neither value set, the
            // request carries no contact.
            if(ISATApplication.getUserInfo() != null && !TextUtils.isEmpty(ISATApplication.getUserInfo().acMobile)){
                info.mobile = ISATApplication.getUserInfo().acMobile;
            }else if(ISATApplication.getUserInfo()!=null && !TextUtils.isEmpty(ISATApplication.getUserInfo().acEmail)){
                info.email = ISATApplication.getUserInfo().acEmail;
            }
            info.queId = activity.questionId;

            if(activity.selectedIndex > -1) {
                // The chosen index maps to a string resource, so index 1 sends the localized text
                // of topic_report_error_spelling_mistake, not a numeric code.
                info.content = activity.getString(activity.errorTextIds[activity.selectedIndex]);
            }
            req.feed = info;
            req.actions = new ArrayList<>();
            ApiClient.getInstance().requestMoAsync("rest/feedBack", req, new ReportErrorSubmitCallback(this), SuggestionRes.class);
        }
    }
}
