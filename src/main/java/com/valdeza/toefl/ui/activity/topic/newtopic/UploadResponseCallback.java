/*
 * Handles the answer upload response, hiding the progress indicator in both cases. Only status 0
 * moves on: writing or speaking work types get a success toast and the homework result, and all
 * others go to the report.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.BaseToeflResponse;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.util.AsyncCallback;

class UploadResponseCallback extends AsyncCallback<BaseToeflResponse> {

    final NewTopicActivity activity;

    UploadResponseCallback(NewTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseToeflResponse response) {
        activity.hideProgress();
        // Any other status leaves the user on the current screen with no message.
        if (response.status == 0) {
            if (QuestionHtmlHelper.getInstance().isWritingOrSpeakingType(activity.questionRecord.wkType)) {
                ErrorUtil.makeToast(activity, R.string.homework_upload_success);
                activity.openHomeworkResult();
            } else {
                activity.finishWithReport();
            }
        }
    }

    @Override
    protected void onFailure(String message) {
        activity.hideProgress();
    }
}
