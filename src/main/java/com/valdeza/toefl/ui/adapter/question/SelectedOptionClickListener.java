/*
 * Handles a tap on an option row. When the option has a non-empty ansId, it asks the
 * QuestionHtmlHelper singleton for that id's index and passes the index to the adapter's
 * OnOptionClickListener. Empty ids do nothing, and any exception, including the
 * NullPointerException from an unset listener, is logged instead of thrown.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.valdeza.toefl.model.question.SelectedOptionDetail;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import org.xutils.common.util.LogUtil;

class SelectedOptionClickListener implements View.OnClickListener {
    final SelectedOptionAdapter adapter;
    final SelectedOptionDetail option;

    SelectedOptionClickListener(SelectedOptionAdapter adapter, SelectedOptionDetail option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        try {

            LogUtil.i("onClick "+option.ansId);
            if (!TextUtils.isEmpty(option.ansId)){
                int index=QuestionHtmlHelper.getInstance().getOptionIndex(option.ansId);
                adapter.listener.onOptionClick(index);

            }
        } catch (Exception ex) {

            LogUtil.i(Log.getStackTraceString(ex));
        }
    }
}
