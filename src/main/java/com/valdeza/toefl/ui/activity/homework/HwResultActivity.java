/*
 * Shows the result report for one homework job. onCreate reads the job id, name, subjects and
 * status from the intent and requests the report. HwResultCallback then stores convertResult's
 * summary in homeworkResult and calls showResult to fill the sections. convertResult also collects
 * every answered question into answerResults. When a section or list row is clicked, openQuestion
 * turns these into a QuestionRecord for NewTopicRootActivity.
 */
package com.valdeza.toefl.ui.activity.homework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.widget.listview.MyScrollListView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.homework.HomeworkCustomResult;
import com.valdeza.toefl.model.homework.HomeworkResult;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.model.toefl.question.SubjectReport;
import com.valdeza.toefl.model.toefl.question.dto.AnswerResult;
import com.valdeza.toefl.model.toefl.question.dto.GetResultReq;
import com.valdeza.toefl.model.toefl.question.dto.GetResultResp;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicRootActivity;
import com.valdeza.toefl.ui.adapter.homework.HomeworkCompositionAdapter;
import com.valdeza.toefl.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HwResultActivity extends BaseActivity {
    public static final String TAG = HwResultActivity.class.getSimpleName();

    //views on screen
    @ViewInject(R.id.layout_title)
    CustomTitleView titleView;
    @ViewInject(R.id.tv_total_score_value)
    TextView totalScoreText;
    @ViewInject(R.id.tv_total_score_comment)
    TextView commentText;
    @ViewInject(R.id.tv_subject_reading_total_question_number)
    TextView readTotalNumText;
    @ViewInject(R.id.tv_subject_reading_right_question_number)
    TextView readRightNumText;
    @ViewInject(R.id.tv_subject_reading_total_time)
    TextView readTotalTimeText;
    @ViewInject(R.id.tv_subject_hearing_total_question_number)
    TextView listenTotalNumText;
    @ViewInject(R.id.tv_subject_hearing_right_question_number)
    TextView listenRightNumText;
    @ViewInject(R.id.tv_subject_hearing_total_time)
    TextView listenTotalTimeText;

    @ViewInject(R.id.tv_homework_custom_score_value)
    TextView customScoreText;
    @ViewInject(R.id.tv_homework_custom_comment_value)
    TextView customCommentText;
    @ViewInject(R.id.layout_custom_question)
    RelativeLayout customQuestionLayout;
    @ViewInject(R.id.layout_subject_reading)
    RelativeLayout readingLayout;
    @ViewInject(R.id.layout_subject_writing)
    RelativeLayout writingLayout;
    @ViewInject(R.id.layout_subject_speak)
    RelativeLayout speakLayout;
    @ViewInject(R.id.layout_subject_hearing)
    RelativeLayout listenLayout;
    @ViewInject(R.id.tv_correct_rate)
    TextView correctRateText;
    @ViewInject(R.id.img_correct_rate_star)
    ImageView correctRateStar;
    @ViewInject(R.id.lv_writing_question)
    MyScrollListView writingListView;
    @ViewInject(R.id.lv_speak_question)
    MyScrollListView speakListView;
    //end views on screen

    HomeworkCompositionAdapter writingAdapter;
    HomeworkCompositionAdapter speakAdapter;

    /**
     * Summary built by convertResult; it stays null until the report arrives, which is why the
     * click handler checks it.
     */
    HomeworkResult homeworkResult;

    /**
     * Job id from the "wkId" extra. A value of 0 or below, including the default when the extra is
     * absent, closes the screen.
     */
    private long workId;
    private String jobName;
    /**
     * Defaults to 1 when the "jobStatus" extra is missing, so such a launch shows placeholders
     * instead of scores.
     */
    private int jobStatus;
    private String subjects;
    /**
     * Registered on MessageBus under 514 in onCreate and removed under the same code in onDestroy.
     */
    private Handler handler = new HwResultHandler(this);
    /**
     * Reused for every openQuestion call; its detail list is rebuilt each time from answerResults.
     */
    QuestionRecord questionRecord;
    /**
     * Every AnswerResult from the report, tagged with its subject and kept in report order;
     * openQuestion copies these into question details.
     */
    List<AnswerResult> answerResults = new ArrayList<AnswerResult>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_result);
        // Registration happens before the workId check, so an invalid launch that finishes
        // immediately is still unregistered by onDestroy.
        MessageBus.registerHandler(514, handler);
        // Injection must follow setContentView because it binds the annotated fields to views of
        // the inflated layout; initTitle relies on titleView being bound.
        x.view().inject(this);

        workId = getIntent().getLongExtra("wkId", 0l);
        jobName = getIntent().getStringExtra("jobName");
        subjects = getIntent().getStringExtra("subjects");
        jobStatus = getIntent().getIntExtra("jobStatus", 1);
        if (workId <= 0) {
            ErrorUtil.makeToast(this, R.string.homework_is_not_exsit);
            finish();
        } else {
            // The record carries the job id to NewTopicRootActivity; its detail list starts empty
            // and is filled by openQuestion.
            questionRecord = new QuestionRecord();
            questionRecord.wkId = workId;
            questionRecord.mQuestionDetails = new ArrayList<QuestionDetail>();
            initTitle();
            requestResult();
        }
    }

    /**
     * Shows progress and asks for the getResult report for this job and its subjects;
     * HwResultCallback hides progress and renders the result on return.
     */
    private void requestResult() {
        showProgress();
        GetResultReq req = new GetResultReq();
        req.workId = String.valueOf(workId);
        req.subjects = subjects;
        ApiClient.getInstance().requestReport("getResult", req, new HwResultCallback(this), GetResultResp.class);
    }

    /**
     * Wires the left title button to close the screen. The title is jobName, or the generic
     * homework string when the name is null or empty.
     */
    private void initTitle() {
        titleView.setLeftImgButtonClickListener(new HwResultCloseListener(this));
        if (!TextUtils.isEmpty(jobName)) {
            titleView.setTitleText(jobName);
        } else {
            titleView.setTitleText(R.string.homework);
        }
    }

    // scores and comments are shown only when the job status is 5
    final void showResult() {
        // A null or empty total score or comment also falls back to "--".
        if (!TextUtils.isEmpty(homeworkResult.totalScore) && 5 == jobStatus) {
            totalScoreText.setText(homeworkResult.totalScore);
        } else {
            totalScoreText.setText("--");
        }
        if (!TextUtils.isEmpty(homeworkResult.comment) && 5 == jobStatus) {
            commentText.setText(homeworkResult.comment);
        } else {
            commentText.setText("--");
        }
        // The correct-rate text and its star are shown together. Without a percent or status 5,
        // the text is blanked and the star is removed from layout.
        if (!TextUtils.isEmpty(homeworkResult.percent)&&5 == jobStatus) {
            correctRateText.setText(getString(R.string.exercies_test_report_correct_rate, homeworkResult.percent));
            correctRateStar.setVisibility(View.VISIBLE);
        } else {
            correctRateText.setText("");
            correctRateStar.setVisibility(View.GONE);
        }

        // The listening and reading sections appear only when their summed question counts are
        // positive.
        if (homeworkResult.listenCount > 0) {
            listenLayout.setVisibility(View.VISIBLE);
            listenRightNumText.setText(" " + homeworkResult.listenRight + " " + getString(R.string.homework_question_unit));
            listenTotalNumText.setText(" " + homeworkResult.listenCount + " " + getString(R.string.homework_question_unit) + ", ");
            // + groups left to right, so the division and the +1 are computed as numbers before
            // the unit text is appended. For an integral value of 150 this shows 150 / 60 + 1 = 3,
            // followed by the minute unit.
            listenTotalTimeText.setText(homeworkResult.listenTime / 60 + 1 + getString(R.string.homework_minute_unit));
        } else {
            listenLayout.setVisibility(View.GONE);
        }

        if (homeworkResult.readCount > 0) {
            readingLayout.setVisibility(View.VISIBLE);
            readRightNumText.setText(" " + homeworkResult.readRight + " " + getString(R.string.homework_question_unit));
            readTotalNumText.setText(" " + homeworkResult.readCount + " " + getString(R.string.homework_question_unit) + ", ");
            readTotalTimeText.setText(homeworkResult.readTime / 60 + 1 + getString(R.string.homework_minute_unit));
        } else {
            readingLayout.setVisibility(View.GONE);
        }

        // Each speaking report becomes one adapter row. The first one's queId is kept as the
        // target for clicks on the section header.
        if (homeworkResult.speakList.size() > 0) {
            speakLayout.setVisibility(View.VISIBLE);
            speakAdapter = new HomeworkCompositionAdapter(this);
            for (int i = 0; i < homeworkResult.speakList.size(); i++) {
                if (i == 0) {
                    homeworkResult.speakQueId = homeworkResult.speakList.get(0).queId;
                }
                HomeworkCustomResult result = homeworkResult.speakList.get(i);
                // Outside status 5, a row shows only the score label with "--". With status 5, a
                // null score or comment becomes "--", while an empty string is shown as it is,
                // unlike the header fields.
                String resultText = 5 == jobStatus ? getString(R.string.homework_score) + (result.totalScore == null ? "--" : result.totalScore) + " " + getString(R.string.homework_comment) + (result.comment == null ? "--" : result.comment) : getString(R.string.homework_score) + "--";
                speakAdapter.addItem(resultText);
            }
            speakListView.setAdapter(speakAdapter);
            speakListView.setOnItemClickListener(new SpeakItemClickListener(this));
        } else {
            speakLayout.setVisibility(View.GONE);
        }

        // Writing rows follow the same pattern as speaking rows, in writingList order.
        if (homeworkResult.writingList.size() > 0) {
            writingLayout.setVisibility(View.VISIBLE);
            writingAdapter = new HomeworkCompositionAdapter(this);
            for (int i = 0; i < homeworkResult.writingList.size(); i++) {
                HomeworkCustomResult result = homeworkResult.writingList.get(i);
                if (i == 0) {
                    homeworkResult.writingQueId = homeworkResult.writingList.get(0).queId;
                }
                String resultText = 5 == jobStatus ? getString(R.string.homework_score) + (result.totalScore == null ? "--" : result.totalScore) + " " + getString(R.string.homework_comment) + (result.comment == null ? "--" : result.comment) : getString(R.string.homework_score) + "--";
                writingAdapter.addItem(resultText);
            }
            writingListView.setAdapter(writingAdapter);
            writingListView.setOnItemClickListener(new WritingItemClickListener(this));
        } else {
            writingLayout.setVisibility(View.GONE);
        }

        // Only the first custom report is displayed and used as the click target, even if
        // customList has more entries.
        if (homeworkResult.customList.size() > 0) {
            HomeworkCustomResult result = homeworkResult.customList.get(0);
            customQuestionLayout.setVisibility(View.VISIBLE);
            homeworkResult.customQueId = homeworkResult.customList.get(0).queId;
            if (!TextUtils.isEmpty(result.totalScore) && 5 == jobStatus) {
                customScoreText.setText(result.totalScore);
            } else {
                customScoreText.setText("--");
            }
            if (!TextUtils.isEmpty(result.comment) && 5 == jobStatus) {
                customCommentText.setText(result.comment);
            } else {
                customCommentText.setText("--");
            }
        } else {
            customQuestionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the display summary from the response. Listening and reading reports are accumulated:
     * for example, two L reports with counts 3 and 4 give listenCount 7. Every S, W or N report
     * adds one entry to its list. A report whose queId is read must contain at least one question,
     * since queId comes from index 0.
     */
    HomeworkResult convertResult(GetResultResp resp) {
        HomeworkResult result = new HomeworkResult();
        // When result is null, an empty summary is returned and the overall comment, score and
        // percent are not copied.
        if (resp.result != null) {
            result.comment = resp.comment;
            result.totalScore = resp.score;
            result.percent = resp.percent;
            for (int i = 0; i < resp.result.size(); i++) {
                SubjectReport report = resp.result.get(i);
                // Questions of every report, including subjects not matched below, are added to
                // answerResults with the report's subject attached.
                for (AnswerResult ar : report.questions) {
                    ar.subject = report.subject;
                    answerResults.add(ar);
                }
                if ("S".equals(report.subject)) {
                    HomeworkCustomResult customResult = new HomeworkCustomResult();
                    customResult.totalScore = report.score;
                    customResult.comment = report.comment;
                    customResult.queId = report.questions.get(0).queId;
                    result.speakList.add(customResult);
                } else if ("L".equals(report.subject)) {
                    result.listenCount += report.counts;
                    result.listenRight += report.rcounts;
                    result.listenTime += report.utime;
                    // 0 means not yet set, so the first listening report sets it and later ones
                    // keep it, unless that value was itself 0.
                    if (result.listenQueId == 0l) {
                        result.listenQueId = report.questions.get(0).queId;
                    }
                } else if ("R".equals(report.subject)) {
                    result.readCount += report.counts;
                    result.readRight += report.rcounts;
                    result.readTime += report.utime;
                    if (result.readQueId == 0l) {
                        result.readQueId = report.questions.get(0).queId;
                    }
                } else if ("W".equals(report.subject)) {
                    HomeworkCustomResult customResult = new HomeworkCustomResult();
                    customResult.totalScore = report.score;
                    customResult.comment = report.comment;
                    customResult.queId = report.questions.get(0).queId;
                    result.writingList.add(customResult);
                } else if ("N".equals(report.subject)) {
                    HomeworkCustomResult customResult = new HomeworkCustomResult();
                    customResult.totalScore = report.score;
                    customResult.comment = report.comment;
                    customResult.queId = report.questions.get(0).queId;
                    result.customList.add(customResult);
                }
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageBus.unregisterHandler(514, handler);
    }

    /**
     * A click on any section header opens the question viewer at that section's stored queId.
     * Before the report arrives, homeworkResult is null and clicks are ignored.
     */
    @Event(value = {R.id.layout_subject_reading, R.id.layout_subject_hearing, R.id.layout_subject_speak, R.id.layout_subject_writing, R.id.layout_custom_question})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.layout_subject_reading:
                if (homeworkResult != null) {
                    openQuestion(homeworkResult.readQueId);
                }
                break;
            case R.id.layout_subject_hearing:
                if (homeworkResult != null) {
                    openQuestion(homeworkResult.listenQueId);
                }
                break;
            case R.id.layout_subject_speak:
                if (homeworkResult != null) {
                    openQuestion(homeworkResult.speakQueId);
                }
                break;
            case R.id.layout_subject_writing:
                if (homeworkResult != null) {
                    openQuestion(homeworkResult.writingQueId);
                }
                break;
            case R.id.layout_custom_question:
                if (homeworkResult != null) {
                    openQuestion(homeworkResult.customQueId);
                }
                break;
        }

    }

    /**
     * Rebuilds the question list from answerResults on each call, clearing it first so repeated
     * clicks do not duplicate entries. It then launches NewTopicRootActivity with the record
     * positioned at lastQueId.
     */
    void openQuestion(long lastQueId) {
        questionRecord.mQuestionDetails.clear();
        for (int i = 0; i < answerResults.size(); i++) {
            AnswerResult answerResult = answerResults.get(i);
            QuestionDetail questionDetail = new QuestionDetail();
            questionDetail.queId = answerResult.queId;
            questionDetail.subject = answerResult.subject;
            questionDetail.attr = answerResult.attr;
            questionDetail.ansType = answerResult.ansType;
            questionRecord.mQuestionDetails.add(questionDetail);
        }
        Intent intent = new Intent();
        intent.setClass(this, NewTopicRootActivity.class);
        questionRecord.wkType = "777";
        questionRecord.jobName = jobName;
        questionRecord.lastQueId = lastQueId;
        intent.putExtra("question_record", questionRecord);
        startActivity(intent);
    }
}
