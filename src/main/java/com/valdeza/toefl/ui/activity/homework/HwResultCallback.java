/*
 * Handles the getResult response for HwResultActivity. A non-null response is converted and
 * rendered, a failure shows a download-failed toast, and the progress indicator is hidden in every
 * case.
 */
package com.valdeza.toefl.ui.activity.homework;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.toefl.question.dto.GetResultResp;
import com.valdeza.toefl.util.AsyncCallback;

class HwResultCallback extends AsyncCallback<GetResultResp> {
    final HwResultActivity activity;

    HwResultCallback(HwResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(GetResultResp resp) {
        // A null response leaves homeworkResult null, so the section click handlers stay inactive.
        if (resp != null) {
            this.activity.homeworkResult = this.activity.convertResult(resp);
            this.activity.showResult();
        }
        this.activity.hideProgress();
    }

    @Override
    protected void onFailure(String error) {
        this.activity.hideProgress();
        ErrorUtil.makeToast(this.activity, R.string.homework_donwload_result_failed);
    }
}
