/*
 * Runs a multiple-choice page where the order of picks does not matter. showDetail binds ansList
 * to a MultipleChoiceAdapter whose click handlers are built on this fragment, restores the saved
 * uAnswer by toggling each of its letters, and shows how many answers are expected.
 * selectedAnswers holds the picked letters. toggleChoice adds or removes a letter and calls
 * markAnswers, which sets each option's isChecked and, in a topic record, grades every option once
 * enough letters are picked. getSubmitAnswerReq refuses a wrong count outside topic records and
 * otherwise passes the letters through StringUtil.WordArraysOrder.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.StringUtil;
import com.valdeza.lib.util.TimeUtil;
import com.valdeza.lib.widget.listview.MyScrollListView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.dto.SubmitAnswerReq;
import com.valdeza.toefl.model.toefl.question.AnswerDetail;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.ui.adapter.question.MultipleChoiceAdapter;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class NewQuestionMChioceReplaceNotSortFrament extends BaseNewQuestionFragment {
    private static final String TAG = NewQuestionMChioceReplaceNotSortFrament.class.getSimpleName();

    @ViewInject(R.id.listview_answer_choice)
    MyScrollListView choiceList;

    @ViewInject(R.id.tv_right_answer_number)
    TextView rightAnswerCountView;

    @ViewInject(R.id.layout_answer_resolution_container)
    RelativeLayout resolutionContainer;

    MultipleChoiceAdapter choiceAdapter;
    /**
     * Picked letters in the order they were picked, for example "CA" after picking C and then A;
     * an empty string means nothing is picked.
     */
    String selectedAnswers = "";
    /**
     * Set to the current time on each toggle.
     */
    long lastSelectTime = 0;


    public NewQuestionMChioceReplaceNotSortFrament newInstance(int paramPosition, QuestionDetail questionDetail, QuestionPageType pageType) {
        NewQuestionMChioceReplaceNotSortFrament fragment = new NewQuestionMChioceReplaceNotSortFrament();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPoistion", paramPosition);
        bundle.putParcelable("questionDetail", questionDetail);
        bundle.putParcelable("questionPageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onclick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetail) {
        showDetail(questionDetail);

        currentWork.hideProgress();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_multiple_choice_no_sort;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        LogUtil.i("afterCreate " + currentPosition);
        loadQuestionDetail();
    }

    private void showDetail(QuestionDetail questionDetail) {
        if (null != questionDetail) {
            // 加载题目的内容
            showQuestionDetail(questionDetail);

            // The adapter is given the detail's own ansList, the same list whose flags markAnswers
            // sets, and both handlers receive this fragment.
            choiceAdapter = new MultipleChoiceAdapter(this.getActivity(), getQuestionDetail().ansList, new MChoiceTextSelectCallback(this));
            choiceList.setAdapter(choiceAdapter);
            choiceList.setOnItemClickListener(new NotSortItemClickListener(this));

            // Restoring runs after the adapter exists because toggleChoice calls
            // choiceAdapter.notifyDataSetChanged.
            restoreUserAnswer();

            if (userVisible) {
                ((NewTopicActivity) this.getActivity()).playMedia("", currentPosition);
            }

            if (null != getQuestionDetail().rAnswer) {
                // The shown count is the raw length of rAnswer, or 0 when rAnswer is null.
                rightAnswerCountView.setText(getString(R.string.mulitiupe_choice_question_answer_number, getQuestionDetail().rAnswer.length()));
            } else {
                rightAnswerCountView.setText(getString(R.string.mulitiupe_choice_question_answer_number, 0));
            }

        }
    }


    /**
     * Concatenates the ansIds in list order, for example "ABCD", so indexOf one uAnswer letter
     * gives that option's index: "C" gives 2 and toggles option 2. The indexes line up only when
     * every ansId is one character. A letter that is not in the string gives -1, which markAnswers
     * ignores when setting isChecked.
     */
    private void restoreUserAnswer() {
        if (!TextUtils.isEmpty(getQuestionDetail().uAnswer)) {
            // 初始化选择项,若已作答,恢复到已选项
            StringBuilder ids = new StringBuilder("");
            for (int j = 0; j < getQuestionDetail().ansList.size(); j++) {
                ids.append(getQuestionDetail().ansList.get(j).ansId);
            }
            for (int i = 0; i < getQuestionDetail().uAnswer.length(); i++) {
                String choiceWord = getQuestionDetail().uAnswer.substring(i, i + 1);
                int choiceIndex = ids.toString().indexOf(choiceWord);
                toggleChoice(choiceIndex);
            }
        }

        // In a topic record the resolution block is shown whether or not there was a saved answer.
        if (QuestionHtmlHelper.getInstance().isTopicRecord(currentWork.getWork())) {
            updateQuestionHeader();
        }
    }

    /**
     * The letter for checkIndex comes from getOptionLetter. A letter that is already picked is
     * removed with replaceAll; a new one is appended. In both cases markAnswers then updates the
     * flags for the new selection, and the adapter is refreshed.
     */
    void toggleChoice(int checkIndex) {
        if (null != getQuestionDetail() && null != getQuestionDetail().ansList) {
            //选中
            String checkWord = QuestionHtmlHelper.getInstance().getOptionLetter(checkIndex);
            if (selectedAnswers.contains(checkWord)) {//如果已经选中了，取消选中
                selectedAnswers = selectedAnswers.replaceAll(checkWord, "");
                markAnswers(checkIndex, selectedAnswers, false, getQuestionDetail().ansList, getQuestionDetail().rAnswer);
            } else {//没有选中，则切换为选中
                selectedAnswers += QuestionHtmlHelper.getInstance().getOptionLetter(checkIndex);
                markAnswers(checkIndex, selectedAnswers, true, getQuestionDetail().ansList, getQuestionDetail().rAnswer);
            }
            LogUtil.i("当前选中的" + selectedAnswers);
            lastSelectTime = TimeUtil.getMillisTime();
            choiceAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Sets isChecked only for an index inside ansList. Once grading runs, a picked right option
     * gets "1", a picked wrong one "0" and a missed right one "-1"; an unpicked wrong option keeps
     * whatever isRight it had. With rAnswer "AC" and picks "AB", A gets "1", B "0" and C "-1",
     * while D is unchanged.
     */
    public void markAnswers(int index, String selected, boolean isCheck, List<AnswerDetail> ansList, String rightAnser) {
        if (index < ansList.size() && index > -1) {
            ansList.get(index).isChecked = isCheck;
        }

        // Grading runs only once as many letters are picked as rAnswer has, commas left out, for
        // example two of "AC" or "A,C". A null rAnswer skips grading.
        if (QuestionHtmlHelper.getInstance().isTopicRecord(currentWork.getWork()) && null != rightAnser && selected.length() >= rightAnser.replaceAll(",", "").length()) {

            for (int i = 0; i < ansList.size(); i++) {
                AnswerDetail item = ansList.get(i);
                if (item.isChecked && rightAnser.contains(item.ansId)) {
                    item.isRight = "1";
                } else if (item.isChecked && !rightAnser.contains(item.ansId)) {
                    item.isRight = "0";
                } else if (!item.isChecked && rightAnser.contains(item.ansId)) {
                    item.isRight = "-1";
                }

            }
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

    /**
     * Shows the resolution for the saved uAnswer, not the current picks, and passes an empty
     * string when there is none.
     */
    public void updateQuestionHeader() {
        String selected = "";
        if (null != currentWork.getWork() && null != getQuestionDetail() && !TextUtils.isEmpty(getQuestionDetail().uAnswer)) {
            selected = getQuestionDetail().uAnswer;
        }
        QuestionHtmlHelper.getInstance().showAnswerResolution(selected, resolutionContainer, currentWork.getWork(), getActivity(), getQuestionDetail());
    }


    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    public SubmitAnswerReq getSubmitAnswerReq() {
        // A null detail throws here; a null rAnswer skips the count check. Outside topic records
        // the number of picks must equal the number of right letters.
        if (null != getQuestionDetail().rAnswer && selectedAnswers.length() != getQuestionDetail().rAnswer.replaceAll(",", "").length() && !QuestionHtmlHelper.getInstance().isTopicRecord(currentWork.getWork())) {
            if (null != getQuestionDetail() && null != getQuestionDetail().rAnswer) {
                // The count in the message drops commas, so "A,C" asks for 2 picks, as the
                // length check above does.
                ErrorUtil.makeToast(getActivity(), getActivity().getString(R.string.you_must_choice_n_answer, getQuestionDetail().rAnswer.replaceAll(",", "").length()));
            }
            // No request is built when the count is wrong; the user has already been told the
            // expected number.
            return null;
        }
        // The picked letters, still in pick order, go through StringUtil.WordArraysOrder before
        // the request is built.
        return QuestionHtmlHelper.getInstance().buildSubmitAnswerReq(StringUtil.WordArraysOrder(selectedAnswers), lazyLoadTime, getQuestionDetail(), workId);
    }
}
