/*
 * Shows the dialogs of a question session: submit, exit, and a single-button confirm. It also
 * derives the title and question-number text for a record. One shared instance remembers the last
 * dialog of each kind, so showing one first dismisses a still-visible dialog of that kind, and
 * dismissDialogs can close all three. Records with no question details, and topic records, skip
 * the submit and exit dialogs and finish the activity at once. Type decisions use the wkType
 * classifications in QuestionHtmlHelper.
 */
package com.valdeza.toefl.transaction.answerresolution;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.widget.dialog.Customized3ButtonsWindowDialog;
import com.valdeza.toefl.widget.dialog.CustomizedButtonsWindowDialog;
import org.xutils.common.util.LogUtil;

public class QuestionDialogManager {

    public static final String TAG = QuestionDialogManager.class.getSimpleName();
    /**
     * Created lazily on the first getInstance call and held in a static field, so the dialog
     * fields below outlive any one activity.
     */
    private static QuestionDialogManager mInstance;
    /**
     * Most recent dialog of each kind; each show call replaces its field, and dismissDialogs reads
     * all three.
     */
    Customized3ButtonsWindowDialog submitDialog;
    CustomizedButtonsWindowDialog confirmDialog;
    Customized3ButtonsWindowDialog exitDialog;

    public static QuestionDialogManager getInstance() {
        if (mInstance == null) {
            mInstance = new QuestionDialogManager();
        }
        return mInstance;
    }

    /**
     * Maps the record's wkType code to a title. A few codes pick a fixed string resource, "56"
     * uses the paper code, and writing or speaking codes and "777" use the job name. Anything else
     * gets the unknown message. A null wkType throws NullPointerException at the first equals.
     */
    public String getRecordTitle(QuestionRecord mQuestionRecord) {

        String title = "";
        String catalogType = mQuestionRecord.wkType;
        if (catalogType.equals("52")) {
            title = ISATApplication.getInstance().getAppContext().getString(R.string.hearing);
        } else if (catalogType.equals("53")) {
            title = ISATApplication.getInstance().getAppContext().getString(R.string.spoken);
        } else if (catalogType.equals("54")) {
            title = ISATApplication.getInstance().getAppContext().getString(R.string.writing);
        } else if (catalogType.equals("51")) {
            title = ISATApplication.getInstance().getAppContext().getString(R.string.reading);
        } else if (catalogType.equals("56")) {
            title = mQuestionRecord.papCode;
        } else if (QuestionHtmlHelper.getInstance().isWritingOrSpeakingType(mQuestionRecord.wkType) || catalogType.equals("777")) {
            title = mQuestionRecord.jobName;
        } else if (catalogType.equals("61")) {
            title = ISATApplication.getInstance().getAppContext().getString(R.string.home_one_click_quickly_test);
        } else if (catalogType.equals("62")) {
            title = ISATApplication.getInstance().getAppContext().getString(R.string.home_one_click_exercies);
        } else if (catalogType.equals("666")) {
            title = ISATApplication.getInstance().getAppContext().getString(R.string.topic_detail);
        } else {
            title = ISATApplication.getInstance().getAppContext().getString(R.string.message_unkonw);
        }
        return title;
    }

    /**
     * Formats the question_number string with ipid and pcount. These come from the detail's attr
     * when both are present, and from the page item otherwise.
     */
    public void setQuestionNumberText(TextView tvQuestionNumber, QuestionPageType item, QuestionDetail detail) {
        if (detail == null || detail.attr == null) {
            tvQuestionNumber.setText(ISATApplication.getInstance().getAppContext().getString(R.string.question_number, String.valueOf(item.ipid), String.valueOf(item.pcount)));
        } else {
            // A pcount of 0 is shown as 1, so the total never reads 0; the page-item branch above
            // has no such guard.
            tvQuestionNumber.setText(ISATApplication.getInstance().getAppContext().getString(R.string.question_number,
                    String.valueOf(detail.attr.ipid), String.valueOf(detail.attr.pcount == 0 ? 1 : detail.attr.pcount)));
        }
    }

    /**
     * Asks before submitting everything; doSubmitAll runs only after the confirm button is tapped,
     * and the message reports how many questions are still unanswered.
     */
    public void showSubmitDialog(final Activity mActivity, final QuestionRecord questionRecord, final View.OnClickListener doSubmitAll) {
        // No record, no details or a topic record means there is nothing to submit here, so the
        // activity closes without a dialog.
        if (questionRecord == null || (questionRecord != null && (questionRecord.mQuestionDetails == null || questionRecord.mQuestionDetails.size() == 0))
                || QuestionHtmlHelper.getInstance().isTopicRecord(questionRecord)) {
            mActivity.finish();
            return;
        }
        // count the questions that have not been answered yet
        int size = 0;
        for (int i = 0; i < questionRecord.mQuestionDetails.size(); i++) {
            QuestionDetail detail = questionRecord.mQuestionDetails.get(i);
            if (detail != null) {
                // ansType 1 and -1 are the right and wrong states that showAnswerResolution reads;
                // any other value counts as unanswered, and null details are skipped. Example:
                // ansTypes 1, -1, 0, 0, 2 give size 3.
                if (detail.ansType != 1 && detail.ansType != -1) {
                    size = size + 1;
                }
            }
        }
        // Closes the previous submit dialog before the field is overwritten, so two submit dialogs
        // are not stacked.
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }
        submitDialog = new Customized3ButtonsWindowDialog(mActivity);
        submitDialog.setPrefixText(R.string.hint);
        // Section and writing/speaking types choose between the same two messages by size; a
        // wkType in neither set shows the dialog with no message set.
        if (QuestionHtmlHelper.getInstance().isSectionWorkType(questionRecord.wkType)) {
            if (size > 0) {
                submitDialog.setMessageText(mActivity.getResources().getString(R.string.homework_exercies_confim_submit, "" + size));
            } else {
                submitDialog.setMessageText(mActivity.getResources().getString(R.string.homework_confim_submit));
            }
        } else if (QuestionHtmlHelper.getInstance().isWritingOrSpeakingType(questionRecord.wkType)) {
            if (size > 0) {
                submitDialog.setMessageText(mActivity.getResources().getString(R.string.homework_exercies_confim_submit, "" + size));
            } else {
                submitDialog.setMessageText(mActivity.getResources().getString(R.string.homework_confim_submit));
            }
        }
        submitDialog.hideBlueButton();
        submitDialog.setOrangeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDialog.dismiss();
            }
        });
        // Confirm dismisses first and then calls doSubmitAll with the clicked view, so the submit
        // logic runs with the dialog already closed.
        submitDialog.setReenterButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDialog.dismiss();
                doSubmitAll.onClick(v);
            }
        });
        // A failing show, such as one with a window token that is no longer valid, is logged
        // instead of propagating to the caller.
        try {
            submitDialog.show();
        } catch (Exception e1) {
            LogUtil.e(Log.getStackTraceString(e1));
        }
    }

    /**
     * Closes whichever remembered dialogs are still showing; null fields, for dialogs never shown,
     * are skipped.
     */
    public void dismissDialogs() {
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    /**
     * Single-button dialog with the given message; its confirm button closes the dialog and
     * finishes the activity, so acknowledging the message always ends the screen.
     */
    public void showConfirmDialog(final Activity mActivity, int stringResourceId) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = new CustomizedButtonsWindowDialog(mActivity);
        confirmDialog.setMessageText(stringResourceId);
        confirmDialog.setOrangeButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                mActivity.finish();
            }
        });
        try {
            confirmDialog.show();
        } catch (Exception e1) {
            LogUtil.e(Log.getStackTraceString(e1));
        }
    }

    /**
     * Same early exit as showSubmitDialog for empty or topic records. Otherwise it asks before
     * leaving: confirm finishes the activity, and cancel keeps the session open.
     */
    public void showExitDialog(final Activity mActivity, QuestionRecord questionRecord) {
        if (questionRecord == null || (questionRecord != null && (questionRecord.mQuestionDetails == null || questionRecord.mQuestionDetails.size() == 0))
                || QuestionHtmlHelper.getInstance().isTopicRecord(questionRecord)) {
            mActivity.finish();
            return;
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        exitDialog = new Customized3ButtonsWindowDialog(mActivity);
        exitDialog.setPrefixText(R.string.exit);
        // The message depends on the record type; a type matching none of the branches shows the
        // dialog with no message set.
        if (QuestionHtmlHelper.getInstance().isSectionWorkType(questionRecord.wkType)) {
            exitDialog.setMessageText(mActivity.getResources().getString(R.string.confim_cancel_exercies));
        } else if (QuestionHtmlHelper.getInstance().isWritingOrSpeakingType(questionRecord.wkType)) {
            exitDialog.setMessageText(mActivity.getResources().getString(R.string.homework_confim_quit));
        } else if ("61".endsWith(questionRecord.wkType)) {
            exitDialog.setMessageText(mActivity.getResources().getString(R.string.confim_cancel_exercies));
        }
        exitDialog.hideBlueButton();
        exitDialog.setOrangeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialog.setReenterButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                mActivity.finish();
            }
        });
        try {
            exitDialog.show();
        } catch (Exception e1) {
            LogUtil.e(Log.getStackTraceString(e1));
        }
    }
}
