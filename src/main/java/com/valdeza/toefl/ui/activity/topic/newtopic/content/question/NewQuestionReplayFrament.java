/*
 * Runs a single-choice page. showDetail binds ansList to a SingleChoiceAnswerAdapter whose
 * handlers are built on this fragment, then replays the saved uAnswer. selectItem clears the
 * previous pick; in a topic record it then grades the new pick against rAnswer's index and
 * refreshes the resolution block, and otherwise it only marks the pick checked. selectedIndex is
 * the only selection state, and getSubmitAnswerReq turns it back into a letter.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.valdeza.lib.util.TimeUtil;
import com.valdeza.lib.widget.listview.MyScrollListView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.dto.SubmitAnswerReq;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.ui.adapter.question.SingleChoiceAnswerAdapter;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class NewQuestionReplayFrament extends BaseNewQuestionFragment {
    private static final String TAG = NewQuestionReplayFrament.class.getSimpleName();

    @ViewInject(R.id.listview_answer_choice)
    MyScrollListView choiceList;

    @ViewInject(R.id.layout_answer_resolution_container)
    RelativeLayout resolutionContainer;

    SingleChoiceAnswerAdapter replayAdapter;
    /**
     * Index of the current pick in ansList; -1 means nothing is picked.
     */
    int selectedIndex = -1;
    /**
     * Set to the current time on each pick.
     */
    long lastSelectTime = 0;

    private Handler handler = new ReplayHandler(this);

    /**
     * Called on an existing instance, it returns a new fragment carrying the same three arguments
     * as the other question pages.
     */
    public NewQuestionReplayFrament newInstance(int paramPosition, QuestionDetail questionDetail, QuestionPageType pageType) {
        NewQuestionReplayFrament fragment = new NewQuestionReplayFrament();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPoistion", paramPosition);
        bundle.putParcelable("questionDetail", questionDetail);
        bundle.putParcelable("questionPageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        LogUtil.i("afterCreate >>>> " + currentPosition);
        loadQuestionDetail();
    }

    @Override
    protected void loadData() {
        super.loadData();
        LogUtil.i("lazyLoad >>>> " + currentPosition);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_replay;
    }

    private void showDetail(QuestionDetail questionDetail) {
        if (null != questionDetail) {
            // 加载题目的内容
            showQuestionDetail(questionDetail);

            replayAdapter = new SingleChoiceAnswerAdapter(this.getActivity(), questionDetail.ansList, new ReplayTextSelectedListener(this, questionDetail));
            choiceList.setAdapter(replayAdapter);
            choiceList.setOnItemClickListener(new ReplayItemClickListener(this));

            // Restoring runs after the adapter is set because selectItem calls
            // replayAdapter.notifyDataSetChanged.
            restoreUserAnswer();

            if (userVisible) {
                // Only the visible page starts playback, here through currentWork rather than
                // through the activity.
                currentWork.playMedia("", currentPosition);
            }

        }
    }

    /**
     * Each saved letter is mapped by getOptionIndex and selected in turn. Because selectItem drops
     * the previous pick, a saved "AC" ends with C picked.
     */
    private void restoreUserAnswer() {
        if (!TextUtils.isEmpty(getQuestionDetail().uAnswer)) {
            for (int i = 0; i < getQuestionDetail().uAnswer.length(); i++) {
                String choiceWord = getQuestionDetail().uAnswer.substring(i, i + 1);
                if (!TextUtils.isEmpty(choiceWord)) {
                    selectItem(QuestionHtmlHelper.getInstance().getOptionIndex(choiceWord));
                }
            }
        }

        // In a topic record the resolution block is shown even when there is no saved answer.
        if (QuestionHtmlHelper.getInstance().isTopicRecord(currentWork.getWork())) {
            updateQuestionHeader();
        }
    }

    /**
     * The previous pick is cleared through setAnswerChecked before the new one is marked. In a
     * topic record, the right index comes from getOptionIndex(rAnswer), and setSingleChoiceResult
     * marks the new pick together with its result.
     */
    void selectItem(int index) {
        if (null != getQuestionDetail() && null != getQuestionDetail().ansList) {
            if (selectedIndex >= 0) {
                QuestionHtmlHelper.getInstance().setAnswerChecked(selectedIndex, false, getQuestionDetail().ansList);
            }
            // 判断对错
            if (QuestionHtmlHelper.getInstance().isTopicRecord(currentWork.getWork())) {
                // 题目作业中，更新选中和结果的状态
                int rightIndex = QuestionHtmlHelper.getInstance().getOptionIndex(getQuestionDetail().rAnswer);
                QuestionHtmlHelper.getInstance().setSingleChoiceResult(index, true, getQuestionDetail().ansList, rightIndex);
                this.selectedIndex = index;
                updateQuestionHeader();
            } else {
                //其他作业中，更改选中状态
                QuestionHtmlHelper.getInstance().setAnswerChecked(index, true, getQuestionDetail().ansList);
            }
            // Updated after grading; in a topic record it is already set before the
            // updateQuestionHeader call above.
            this.selectedIndex = index;

            lastSelectTime = TimeUtil.getMillisTime();
            // Refreshes the list so the changed flags are drawn.
            replayAdapter.notifyDataSetChanged();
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
     * Passes null when nothing is picked, and otherwise the letter for selectedIndex.
     */
    public void updateQuestionHeader() {
        String selected = null;
        if (selectedIndex >= 0) {
            selected = QuestionHtmlHelper.getInstance().getOptionLetter(selectedIndex);
        }
        QuestionHtmlHelper.getInstance().showAnswerResolution(selected, resolutionContainer, currentWork.getWork(), getActivity(), getQuestionDetail());
    }

    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetail) {
        showDetail(questionDetail);

        currentWork.hideProgress();
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    public SubmitAnswerReq getSubmitAnswerReq() {
        // There is no count check on this page; an empty string is sent when nothing is picked.
        String selected = "";
        if (selectedIndex > -1) {
            selected = QuestionHtmlHelper.getInstance().getOptionLetter(selectedIndex);
        }
        return QuestionHtmlHelper.getInstance().buildSubmitAnswerReq(selected, lazyLoadTime, getQuestionDetail(), workId);
    }
}
