/*
 * Single-choice question page: once question detail arrives it renders the question, lists the
 * options through SingleChoiceAnswerAdapter, re-selects any saved answer and, when visible, asks
 * NewTopicActivity to play media. selectedPosition is the shared state: selectAnswer moves the
 * check mark to a new index, updateQuestionHeader shows the resolution for it, and
 * getSubmitAnswerReq turns it back into an option letter. In record mode, when isTopicRecord is
 * true, a selection is marked against the right answer and the resolution is shown instead of a
 * plain check.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.valdeza.lib.util.TimeUtil;
import com.valdeza.lib.widget.listview.MyScrollListView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.dto.SubmitAnswerReq;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.ui.adapter.question.SingleChoiceAnswerAdapter;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class NewQuestionSingleChioceFrament extends BaseNewQuestionFragment {

    private static final String TAG = NewQuestionSingleChioceFrament.class.getSimpleName();

    @ViewInject(R.id.layout_answer_resolution_container)
    RelativeLayout resolutionContainer;

    @ViewInject(R.id.listview_answer_choice)
    MyScrollListView answerListView;

    /**
     * Created in setupAnswerList; selectAnswer needs it to exist.
     */
    SingleChoiceAnswerAdapter answerAdapter;

    //保存上一个选决定的位置
    int selectedPosition = -1;

    /**
     * Set to the current time on every selection.
     */
    long startTimeMillis = 0;


    /**
     * Instance method that builds a separate fragment; arguments go under the keys
     * currentPoistion, questionPageType and questionDetail, spelled as shown.
     */
    public NewQuestionSingleChioceFrament newInstance(int pos, QuestionDetail questionDetail, QuestionPageType questionPageType) {
        NewQuestionSingleChioceFrament newQuestionSingleChioceFrament = new NewQuestionSingleChioceFrament();
        Bundle data = new Bundle();
        data.putInt("currentPoistion", pos);
        data.putParcelable("questionPageType", questionPageType);
        data.putParcelable("questionDetail", questionDetail);
        newQuestionSingleChioceFrament.setArguments(data);
        return newQuestionSingleChioceFrament;
    }

    /**
     * Views are ready here, so loading can start; the loaded detail is bound in
     * onQuestionDetailLoaded.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadQuestionDetail();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }


    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetailToSetup) {
        bindQuestion(questionDetailToSetup);
        currentWork.hideProgress();
    }

    @Override
    public void onDownloadFailed() {
        super.onDownloadFailed();
        LogUtil.e("downloadFailed");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_single_choice;
    }

    /**
     * Null detail leaves the page untouched. The adapter must be created before restoreAnswers,
     * because selection calls notifyDataSetChanged on it.
     */
    private void bindQuestion(QuestionDetail questionDetail) {
        if (questionDetail != null) {
            showQuestionDetail(questionDetail);
            setupAnswerList(questionDetail);
            restoreAnswers(questionDetail);
            if (userVisible) {
                NewTopicActivity answerActivity = (NewTopicActivity) getActivity();
                answerActivity.playMedia("", currentPosition);
            }
        }
    }

    private void setupAnswerList(QuestionDetail questionDetail) {
        answerAdapter = new SingleChoiceAnswerAdapter(getActivity(), questionDetail.ansList,
                new SingleChoiceTextSelectedListener(this,questionDetail));
        answerListView.setAdapter(answerAdapter);
        answerListView.setOnItemClickListener(new SingleChoiceItemClickListener(this));
    }

    /**
     * Each character of the saved answer is selected in turn, so with "B" one option is checked,
     * and with more than one character only the last stays selected since every selectAnswer
     * unchecks the previous one.
     */
    private void restoreAnswers(QuestionDetail questionDetail) {
        if (!TextUtils.isEmpty(questionDetail.uAnswer)) {
            for (int i = 0; i < questionDetail.uAnswer.length(); i++) {
                String letter = questionDetail.uAnswer.substring(i, i + 1);
                if (!TextUtils.isEmpty(letter)) {
                    selectAnswer(QuestionHtmlHelper.getInstance().getOptionIndex(letter));
                }
            }
        }
        // In record mode the header is shown even when nothing was saved, so the resolution still
        // appears.
        if (QuestionHtmlHelper.getInstance().isTopicRecord(currentWork.getWork())) {
            updateQuestionHeader();
        }
    }

    /**
     * Does nothing until detail with an option list exists; the old index is unchecked first so at
     * most one option stays marked.
     */
    void selectAnswer(int position) {
        if (getQuestionDetail() != null && getQuestionDetail().ansList != null) {
            if (selectedPosition >= 0){
                QuestionHtmlHelper.getInstance().setAnswerChecked(selectedPosition, false, getQuestionDetail().ansList);
            }
            selectedPosition = position;
            // 记录用户点击的时间
            startTimeMillis = TimeUtil.getMillisTime();
            // Record mode marks the choice against the right answer's index when rAnswer is
            // present and refreshes the resolution; otherwise only the checked flag is set.
            if (QuestionHtmlHelper.getInstance().isTopicRecord(currentWork.getWork())) {
                if (!TextUtils.isEmpty(getQuestionDetail().rAnswer)){
                    int rightAnswer = QuestionHtmlHelper.getInstance().getOptionIndex(getQuestionDetail().rAnswer);
                    QuestionHtmlHelper.getInstance().setSingleChoiceResult(position, true, getQuestionDetail().ansList, rightAnswer);
                }
                updateQuestionHeader();
            } else {
                QuestionHtmlHelper.getInstance().setAnswerChecked(position, true, getQuestionDetail().ansList);
            }
            answerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i("onDestroyView");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void updateQuestionHeader() {
        String answer = null;
        // With nothing selected (-1) a null answer is passed.
        if (selectedPosition >= 0) {
            answer = QuestionHtmlHelper.getInstance().getOptionLetter(selectedPosition);
        }
        QuestionHtmlHelper.getInstance().showAnswerResolution(answer, resolutionContainer, currentWork.getWork(), getActivity(),
                getQuestionDetail());
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    /**
     * Nothing selected submits an empty answer string; otherwise the letter for selectedPosition,
     * together with lazyLoadTime and workId.
     */
    @Override
    public SubmitAnswerReq getSubmitAnswerReq() {
        String uAnswer = "";
        if (selectedPosition > -1) {
            uAnswer = QuestionHtmlHelper.getInstance().getOptionLetter(selectedPosition);
        }
        return QuestionHtmlHelper.getInstance().buildSubmitAnswerReq(uAnswer, lazyLoadTime, getQuestionDetail(), workId);
    }
}
