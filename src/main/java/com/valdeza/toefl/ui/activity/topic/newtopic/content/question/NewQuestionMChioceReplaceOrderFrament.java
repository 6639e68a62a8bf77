/*
 * Runs a multiple-choice page where the order of picks is graded. Besides the choice list, it
 * keeps selectedOptions, one slot per letter of rAnswer, shown through SelectedOptionAdapter.
 * selectChoice is reached from the choice list's handlers, from onOptionClick and from
 * restoreUserAnswer. It either clears a picked choice's slot and letter, or fills the first free
 * slot and appends the letter to selectedAnswers. It then refreshes the checked flags and, in a
 * topic record, grades the whole sequence. initOptionList has to run before any selection, because
 * selectChoice does nothing while selectedOptions is null.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.TimeUtil;
import com.valdeza.lib.widget.listview.MyScrollListView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.SelectedOptionDetail;
import com.valdeza.toefl.model.question.dto.SubmitAnswerReq;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.ui.adapter.question.MultipleChoiceAdapter;
import com.valdeza.toefl.ui.adapter.question.SelectedOptionAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements the slot adapter's click listener, so a tap in the slot list reaches selectChoice.
 */
public class NewQuestionMChioceReplaceOrderFrament extends BaseNewQuestionFragment implements SelectedOptionAdapter.OnOptionClickListener {
    private static final String TAG = NewQuestionMChioceReplaceOrderFrament.class.getSimpleName();

    @ViewInject(R.id.listview_answer_choice)
    MyScrollListView choiceList;

    @ViewInject(R.id.listview_select_options)
    MyScrollListView optionList;

    @ViewInject(R.id.layout_answer_resolution_container)
    RelativeLayout resolutionContainer;

    MultipleChoiceAdapter choiceAdapter;
    SelectedOptionAdapter optionAdapter;
    /**
     * Picked letters in pick order; this exact string is both what updateRightFlags compares and
     * what is submitted.
     */
    String selectedAnswers = "";
    /**
     * One slot per letter of rAnswer; stays null when rAnswer is empty, in which case selecting a
     * choice does nothing.
     */
    List<SelectedOptionDetail> selectedOptions;

    /**
     * Set to the current time on each selection.
     */
    long lastSelectTime = 0;

    public NewQuestionMChioceReplaceOrderFrament newInstance(int paramPosition, QuestionDetail questionDetail, QuestionPageType pageType) {
        NewQuestionMChioceReplaceOrderFrament fragment = new NewQuestionMChioceReplaceOrderFrament();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPoistion", paramPosition);
        bundle.putParcelable("questionDetail", questionDetail);
        bundle.putParcelable("questionPageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_multiple_choice_sort;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);

        loadQuestionDetail();
    }

    private void showDetail(QuestionDetail questionDetail) {
        if (null != questionDetail) {
            // 加载题目的内容
            showQuestionDetail(questionDetail);

            choiceAdapter = new MultipleChoiceAdapter(this.getActivity(), getQuestionDetail().ansList, new OrderTextSelectedListener(this));
            choiceList.setAdapter(choiceAdapter);
            choiceList.setOnItemClickListener(new OrderItemClickListener(this));

            initOptionList();

            // Saved picks are replayed in uAnswer's order, so they refill the slots in that same
            // order.
            restoreUserAnswer();

            if (userVisible) {
                ((NewTopicActivity) this.getActivity()).playMedia("", currentPosition);
            }

        }
    }

    /**
     * As on the unsorted page, indexes come from the concatenated ansIds. With ansIds A to D, a
     * saved "DB" selects index 3 and then index 1.
     */
    private void restoreUserAnswer() {
        if (!TextUtils.isEmpty(getQuestionDetail().uAnswer)) {
            StringBuffer ids = new StringBuffer("");
            for (int j = 0; j < getQuestionDetail().ansList.size(); j++) {
                ids.append(getQuestionDetail().ansList.get(j).ansId);
            }
            //初始化选择项,若已作答,恢复到已选项
            for (int i = 0; i < getQuestionDetail().uAnswer.length(); i++) {
                String choiceWord = getQuestionDetail().uAnswer.substring(i, i + 1);
                int choiceIndex = ids.toString().indexOf(choiceWord);
                // An unknown letter gives -1, and ansList.get(-1) in selectChoice would throw, so it is skipped.
                if (choiceIndex < 0) {
                    continue;
                }
                selectChoice(choiceIndex);
            }
        }

        // In a topic record the resolution block is shown even when there is no saved answer.
        if (QuestionHtmlHelper.getInstance().isTopicRecord(currentWork.getWork())) {
            updateQuestionHeader();
        }
    }

    /**
     * Creates one empty slot per character of rAnswer, so "BDA" gives three slots. With a null or
     * empty rAnswer, neither the slots nor the slot adapter are created.
     */
    private void initOptionList() {
        if (null != getQuestionDetail().rAnswer && !TextUtils.isEmpty(getQuestionDetail().rAnswer)) {
            selectedOptions = new ArrayList<>();
            for (int i = 0; i < getQuestionDetail().rAnswer.length(); i++) {
                SelectedOptionDetail selectedOptionDetail = new SelectedOptionDetail();
                selectedOptionDetail.ansTxt = "";
                selectedOptionDetail.ansId = "";
                selectedOptions.add(selectedOptionDetail);
            }
            optionAdapter = new SelectedOptionAdapter(getActivity(), selectedOptions);
            optionAdapter.setListener(NewQuestionMChioceReplaceOrderFrament.this);
            optionList.setAdapter(optionAdapter);
        }

    }

    /**
     * Fills the first slot whose ansTxt is empty: it copies the choice into the old slot object,
     * then puts entity itself at that position. Returns 1 when a slot was filled and 0 when all
     * slots are full, in which case the caller does not record the letter.
     */
    public int addSelectedOption(SelectedOptionDetail entity) {
        for (int i = 0; i < selectedOptions.size(); i++) {
            SelectedOptionDetail selectedOption = selectedOptions.get(i);
            if (TextUtils.isEmpty(selectedOption.ansTxt)) {
                selectedOption.ansTxt = entity.ansTxt;
                selectedOption.ansId = entity.ansId;
                selectedOptions.set(i, entity);
                return 1;
            }
        }
        return 0;
    }

    /**
     * Clears every slot whose ansId matches, in place, so the other slots keep their positions.
     * With slots B, D, A, removing D leaves B, empty, A, and the next pick fills the middle slot.
     */
    public void removeSelectedOption(List<SelectedOptionDetail> selectedOptions, SelectedOptionDetail entity) {
        for (int j = 0; j < selectedOptions.size(); j++) {
            SelectedOptionDetail option = selectedOptions.get(j);
            if (!TextUtils.isEmpty(option.ansId) && option.ansId.equals(entity.ansId)) {
                option.ansTxt = "";
                option.ansId = "";
            }
        }
    }

    /**
     * The letter from getOptionLetter(checkIndex) serves both to test selectedAnswers and as the
     * slot's ansId. The text comes from ansList at that index, so checkIndex must lie inside
     * ansList.
     */
    private void selectChoice(int checkIndex) {
        if (null != getQuestionDetail() && null != getQuestionDetail().ansList && null != selectedOptions) {
            //选中
            String checkWord = QuestionHtmlHelper.getInstance().getOptionLetter(checkIndex);

            SelectedOptionDetail selectedOptionDetail = new SelectedOptionDetail();
            selectedOptionDetail.ansId = QuestionHtmlHelper.getInstance().getOptionLetter(checkIndex);
            selectedOptionDetail.ansTxt = getQuestionDetail().ansList.get(checkIndex).ansTxt;
            if (selectedAnswers.indexOf(checkWord) > -1) {//取消选中
                LogUtil.i("選中" + selectedAnswers + " 要取消的choiceWord：" + checkWord);
                selectedAnswers = selectedAnswers.replaceAll(checkWord, "");
                removeSelectedOption(selectedOptions, selectedOptionDetail);
            } else {//切换为选中
                LogUtil.i("點擊選中" + QuestionHtmlHelper.getInstance().getOptionLetter(checkIndex));
                int success = addSelectedOption(selectedOptionDetail);
                if (success > 0) {
                    selectedAnswers += QuestionHtmlHelper.getInstance().getOptionLetter(checkIndex);
                }
            }
            // After every change, the whole selectedAnswers string is handed to the helper
            // together with ansList, rather than one flag being flipped.
            QuestionHtmlHelper.getInstance().setCheckedByAnsId(selectedAnswers, true, getQuestionDetail().ansList);

            // 更新完后，判断是否正确
            updateRightFlags();


            lastSelectTime = TimeUtil.getMillisTime();
            // Both lists are refreshed because a pick changes the choice list's flags and the slot
            // list's contents.
            choiceAdapter.notifyDataSetChanged();
            optionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Grading is all or nothing: every slot gets "1" only when selectedAnswers equals rAnswer
     * exactly, and "0" otherwise. With rAnswer "BDA", picks "BDA" mark all slots "1" and "BAD"
     * marks them all "0"; a null rAnswer always gives "0". Outside topic records nothing is
     * changed.
     */
    private void updateRightFlags() {
        if (QuestionHtmlHelper.getInstance().isTopicRecord(currentWork.getWork())) {
            boolean isRight = selectedAnswers.equals(getQuestionDetail().rAnswer);
            for (int i = 0; i < selectedOptions.size(); i++) {
                SelectedOptionDetail option = selectedOptions.get(i);
                if (isRight) {
                    option.isRight = "1";
                } else {
                    option.isRight = "0";
                }
            }
            //接着更新头部
            updateQuestionHeader();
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
     * Shows the resolution for the live selection in selectedAnswers.
     */
    public void updateQuestionHeader() {
        QuestionHtmlHelper.getInstance().showAnswerResolution(selectedAnswers, resolutionContainer, currentWork.getWork(), getActivity(), getQuestionDetail());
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

        // The count check compares against the raw length of rAnswer, the same number as the slots
        // initOptionList made, while the number in the toast drops commas. Topic records skip the
        // check.
        if (null != getQuestionDetail().rAnswer && selectedAnswers.length() != getQuestionDetail().rAnswer.length() && !QuestionHtmlHelper.getInstance().isTopicRecord(currentWork.getWork())) {
            if (null != getQuestionDetail() && null != getQuestionDetail().rAnswer) {
                ErrorUtil.makeToast(this.getActivity(), this.getActivity().getString(R.string.you_must_choice_n_answer, getQuestionDetail().rAnswer.replaceAll(",", "").length()));
            }
            return null;
        }

        // The letters are sent unchanged, in pick order.
        return QuestionHtmlHelper.getInstance().buildSubmitAnswerReq(selectedAnswers, lazyLoadTime, getQuestionDetail(), workId);
    }


    /**
     * The int from the slot adapter is used by selectChoice as an index into ansList.
     */
    @Override
    public void onOptionClick(int i) {
        selectChoice(i);

    }
}
