/*
 * Submit button handler for the free-text feedback screen. It checks that the text is not empty
 * and shows progress. It then builds a SuggestionReq holding the text, the user's contact and the
 * question id, and posts it to rest/feedBack, with ReportErrorContentSubmitCallback handling the
 * reply.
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

class ReportErrorContentSubmitListener implements View.OnClickListener{
    final TopicReportErrorContentActivity activity;
    ReportErrorContentSubmitListener(TopicReportErrorContentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Text made only of spaces passes this check, since TextUtils.isEmpty only tests for null
        // or zero length.
        if(TextUtils.isEmpty(activity.contentEdit.getText().toString())){
            ErrorUtil.makeToast(activity, R.string.suggestion_feedback_cannot_empty);
        }else{
            activity.showProgress();

            //1.构造请求
            //2.设置返回处理
            //3.发送
            SuggestionReq req = new SuggestionReq();
            SuggestionReqInfo info = new SuggestionReqInfo();
            info.content = activity.contentEdit.getText().toString();
            // Contact falls back in order: the mobile number if the user info has one, otherwise
            // the email, otherwise neither field is set, for example when there is no user info at
            // all.
            if(ISATApplication.getUserInfo() != null && !TextUtils.isEmpty(ISATApplication.getUserInfo().acMobile)){
                info.mobile = ISATApplication.getUserInfo().acMobile;
            }else if(ISATApplication.getUserInfo()!=null && !TextUtils.isEmpty(ISATApplication.getUserInfo().acEmail)){
                info.email = ISATApplication.getUserInfo().acEmail;
            }
            info.queId = activity.questionId;

            req.feed = info;
            req.actions = new ArrayList<>();
            ApiClient.getInstance().requestMoAsync("rest/feedBack", req, new ReportErrorContentSubmitCallback(this), SuggestionRes.class);
        }
    }
}
