/*
 * Writing question page. When detail arrives it resets the count label, renders the question, and
 * then branches: in record mode it shows the teacher's score and comment and a WebView with the
 * student's answer, otherwise it wires the editable answer field and restores any saved text.
 * Submission takes the edit field's current text. loadData and onQuestionDetailLoaded both run the
 * same bindQuestion.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.dto.SubmitAnswerReq;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class NewQuestionWritingFrament extends BaseNewQuestionFragment {

    private static final String TAG = NewQuestionWritingFrament.class.getSimpleName();

    @ViewInject(R.id.tv_writing_count)
    TextView wordCountView;

    @ViewInject(R.id.et_writing_ans)
    EditText answerEdit;

    int maxWords;

    /**
     * 老师评语
     */
    @ViewInject(R.id.tv_homework_custom_score_value)
    TextView scoreView;

    @ViewInject(R.id.tv_homework_custom_comment_value)
    TextView commentView;
    @ViewInject(R.id.layout_answer_composition)
    RelativeLayout compositionLayout;

    @ViewInject(R.id.layout_custom_teacher_comment)
    RelativeLayout teacherCommentLayout;

    @ViewInject(R.id.webview_student_answer)
    WebView studentWebView;

    private Handler messageHandler = new WritingHandler(this);


    /**
     * Instance method that builds a separate fragment; arguments go under the keys
     * currentPoistion, questionDetail and questionPageType, spelled as shown.
     */
    public NewQuestionWritingFrament newInstance(int pos, QuestionDetail questionDetail, QuestionPageType questionPageType) {
        NewQuestionWritingFrament newQuestionWritingFrament = new NewQuestionWritingFrament();
        Bundle data = new Bundle();
        data.putInt("currentPoistion", pos);
        data.putParcelable("questionDetail", questionDetail);
        data.putParcelable("questionPageType", questionPageType);
        newQuestionWritingFrament.setArguments(data);
        return newQuestionWritingFrament;

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LogUtil.i("afterCreate >>>>>" + currentPosition);
        loadQuestionDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_writing;
    }

    private void bindQuestion(QuestionDetail questionDetail) {
        // Everything is skipped until the injected views exist, so a call before the view is
        // created has no effect; the count then starts at 0.
        if (wordCountView != null) {
            wordCountView.setText(getString(R.string.word_count, 0));
            if (questionDetail != null) {
                showQuestionDetail(questionDetail);
                // Record mode replaces the editor with read-only views of the graded answer.
                if (QuestionHtmlHelper.getInstance().isTopicRecord(currentWork.getWork())) {
                    showTeacherComment(questionDetail);
                    showStudentWebAnswer(questionDetail);
                } else {
                    bindEditableAnswer(questionDetail);
                }
                if (userVisible) {
                    NewTopicActivity answerActivity = (NewTopicActivity) getActivity();
                    answerActivity.playMedia("", currentPosition);
                }
            }
        }

    }

    private void showTeacherComment(QuestionDetail questionDetail) {
        // Only teacherCommentLayout is checked; scoreView and commentView are expected to be
        // injected with it.
        if (teacherCommentLayout != null) {
            scoreView.setText(questionDetail.score);
            commentView.setText(questionDetail.comment);
            teacherCommentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showStudentWebAnswer(QuestionDetail questionDetail) {
        if (studentWebView != null) {
            // The composition editor is hidden so only the WebView answer shows.
            compositionLayout.setVisibility(View.GONE);
            studentWebView.setVisibility(View.VISIBLE);
            QuestionHtmlHelper.getInstance().setupWebView(studentWebView, getActivity(), questionDetail.queId, workId);
            String readContent;
            // emark is preferred when present; otherwise the saved uAnswer is shown.
            if (!TextUtils.isEmpty(questionDetail.emark)) {
                readContent = QuestionHtmlHelper.getInstance().injectIntoAssetHtml(questionDetail.emark, "answer_student.html");
            } else {
                readContent = QuestionHtmlHelper.getInstance().injectIntoAssetHtml(questionDetail.uAnswer, "answer_student.html");
            }
            studentWebView.loadDataWithBaseURL("file:///android_asset/answer_student.html", readContent, "text/html", "utf-8", null);
        }
    }

    private void bindEditableAnswer(QuestionDetail quesitonDetail) {
        // The watcher is attached before setText so it also sees the restored answer.
        answerEdit.addTextChangedListener(new WritingTextWatcher(this));
        if (!TextUtils.isEmpty(quesitonDetail.uAnswer)) {
            answerEdit.setText(quesitonDetail.uAnswer);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetail) {
        bindQuestion(questionDetail);
        currentWork.hideProgress();
    }

    /**
     * Binds whatever detail is already present; bindQuestion ignores null detail and missing
     * views.
     */
    @Override
    protected void loadData() {
        super.loadData();
        bindQuestion(getQuestionDetail());
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    public SubmitAnswerReq getSubmitAnswerReq() {
        // Submits the edit field's text as is, including an empty string when nothing was typed.
        return QuestionHtmlHelper.getInstance().buildSubmitAnswerReq(answerEdit.getText().toString(), lazyLoadTime, getQuestionDetail(), workId);
    }
}
