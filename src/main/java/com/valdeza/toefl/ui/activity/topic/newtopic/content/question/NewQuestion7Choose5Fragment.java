/*
 * Shows a categorizing question in which each category tab collects several option letters. The
 * options come from ansList, the tab titles from the comma-separated ansTitle, and the stored
 * answers from rAnswer and uAnswer, with one comma-separated group of letters per tab.
 * onQuestionDetailLoaded drives loadDetail, which builds the adapter, then the tabs, then the
 * parsed answers, because refreshChoiceViews needs both the adapter and the tab views. userAnswers
 * and rightAnswers map a category index to its letters, and getUserAnswerString turns userAnswers
 * back into the comma form that both the resolution display and submission use.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.lib.widget.listview.MyScrollListView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.dto.SubmitAnswerReq;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.ui.adapter.question.CategorizingAdapter;

import org.xutils.view.annotation.ViewInject;

public class NewQuestion7Choose5Fragment extends BaseNewQuestionFragment implements View.OnClickListener {

    private static final String TAG = NewQuestion7Choose5Fragment.class.getSimpleName();
    @ViewInject(R.id.listview_answer_choice)
    MyScrollListView answerListView;
    CategorizingAdapter answerAdapter;
    @ViewInject(R.id.categorizing)
    LinearLayout categoryLayout;
    @ViewInject(R.id.layout_answer_resolution_container)
    RelativeLayout resolutionContainer;

    /**
     * Maps a category index to the letters chosen for it, e.g. 0 to "AC"; option letters are
     * baseLetter plus the option index.
     */
    SparseArray<String> userAnswers;
    /**
     * Maps a category index to the letters of its correct answer; their lengths set how many
     * blanks each tab shows.
     */
    SparseArray<String> rightAnswers;
    int selectedPosition;
    /**
     * Holds the code of 'A' as an int; baseLetter + j cast to char gives the letter of option j,
     * e.g. 2 gives C.
     */
    int baseLetter = 'A';

    private Handler handler = new Choose5Handler(this);

    public NewQuestion7Choose5Fragment newInstance(int position, QuestionDetail questionDetail, QuestionPageType questionPageType) {
        NewQuestion7Choose5Fragment questionFiveChoiceFragment = new NewQuestion7Choose5Fragment();
        Bundle b = new Bundle();
        b.putInt("currentPoistion", position);
        b.putParcelable("questionDetail", questionDetail);
        b.putParcelable("questionPageType", questionPageType);
        questionFiveChoiceFragment.setArguments(b);
        return questionFiveChoiceFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_categorizing;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);

        userAnswers = new SparseArray<>();
        rightAnswers = new SparseArray<>();
        requestQuestionDetail(getQuestionId());
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void loadDetail(QuestionDetail questionDetail) {
        if (questionDetail != null) {
            showQuestionDetail(questionDetail);

            initAdapter();
            initCategoryTabs();
            parseAnswers();
            // Media for this page starts only while it is visible to the user, and the activity is
            // cast to NewTopicActivity for that call.
            if (userVisible) {
                ((NewTopicActivity) getActivity()).playMedia("", currentPosition);
            }
        }
    }

    private void initAdapter() {
        // The adapter reports text selections back through Choose5TextSelectCallback, and item
        // taps arrive at Choose5ItemClickListener; both hold this fragment.
        answerAdapter = new CategorizingAdapter(getActivity(), getQuestionDetail().ansList, new Choose5TextSelectCallback(this));
        answerListView.setAdapter(answerAdapter);
        answerListView.setOnItemClickListener(new Choose5ItemClickListener(this));
    }

    private void initCategoryTabs() {
        String[] ansItems = getQuestionDetail().ansTitle.split(",");
        // Tabs get equal width through weight 1 and zero width; from the second tab on, a 3-pixel
        // grey view is added before each one, so tab k ends up at child index 2k.
        for (int i = 0; i < ansItems.length; i++) {
            if (i > 0) {
                ImageView imageView = new ImageView(getActivity()); //分割线
                imageView.setBackgroundColor(getResources().getColor(R.color.global_bg_gray));
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(3, ViewGroup.LayoutParams.MATCH_PARENT);
                categoryLayout.addView(imageView, layoutParams);
            }
            View categorizingTab = LayoutInflater.from(getActivity()).inflate(R.layout.tab_7choose5, null);
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            TextView tabTitle = (TextView) categorizingTab.findViewById(R.id.categorizing_title);
            tabTitle.setText(ansItems[i]);
            categoryLayout.addView(categorizingTab, textViewParams);
        }


        // The first tab starts selected and gets the left-cornered white background.
        selectedPosition = 0;
        categoryLayout.getChildAt(0).setBackgroundResource(R.drawable.bg_general_frame_white_corner_left);
        for (int j = 0; j < categoryLayout.getChildCount(); j++) {
            if (j % 2 == 0) {
                // Only even children are tabs; the listener receives the child index, so the third
                // tab passes 4, not its category index 2.
                categoryLayout.getChildAt(j).setOnClickListener(new Choose5OptionClickListener(this, j));
            }
        }
    }


    private void parseAnswers() {

        // With rAnswer "AC,BDE", category 0 gets "AC" and category 1 gets "BDE"; characters are
        // appended one at a time onto any value already stored under that index.
        if (!TextUtils.isEmpty(getQuestionDetail().rAnswer)) {
            String[] rightAnswersTemp = getQuestionDetail().rAnswer.split(",");
            for (int i = 0; i < rightAnswersTemp.length; i++) {
                for (int j = 0; j < rightAnswersTemp[i].length(); j++) {
                    rightAnswers.put(i, (rightAnswers.get(i) == null ? "" : rightAnswers.get(i)) + rightAnswersTemp[i].substring(j, j + 1));
                }
            }
        }

        // uAnswer uses the same format; an empty group, as in "A,,E", stores no entry for that
        // category.
        if (!TextUtils.isEmpty(getQuestionDetail().uAnswer)) {
            String[] userAnswersTemp = getQuestionDetail().uAnswer.split(",");
            for (int i = 0; i < userAnswersTemp.length; i++) {
                for (int j = 0; j < userAnswersTemp[i].length(); j++) {

                    userAnswers.put(i, (userAnswers.get(i) == null ? "" : userAnswers.get(i)) + userAnswersTemp[i].substring(j, j + 1));
                }
            }
        }
        refreshChoiceViews();
        // The resolution is shown right away only when the helper reports the current work as a
        // record.
        if (QuestionHtmlHelper.getInstance().isTopicRecord(activity.getWork())) {
            showResolution();
        }
    }

    public void showResolution() {
        QuestionHtmlHelper.getInstance().showAnswerResolution(getUserAnswerString(), resolutionContainer, activity.getWork(), getActivity(),getQuestionDetail());
    }

    public void refreshChoiceViews() {
        // The adapter gets all selections plus the active tab's category, and then each tab's
        // summary text is rebuilt.
        answerAdapter.setSelections(userAnswers, selectedPosition);
        for (int i = 0; i < categoryLayout.getChildCount(); i++) {
            if (i % 2 == 0) {
                String choiceString = "";
                TextView choiceText = (TextView) categoryLayout.getChildAt(i).findViewById(R.id.categorizing_choice);
                // Letters are collected in option order, not the order they were picked, e.g. a
                // user group "DB" displays as "BD".
                for (int j = 0; j < getQuestionDetail().ansList.size(); j++) {
                    choiceString = (userAnswers.get(i / 2) != null && userAnswers.get(i / 2).contains(String.valueOf((char) (baseLetter + j))) ?
                            choiceString + String.valueOf((char) (baseLetter + j)) : choiceString);
                }
                // Expects a right-answer group for every tab; each missing letter adds " _", so a
                // right answer "BDE" with user answer "D" shows "D _ _".
                if (choiceString.length() < rightAnswers.get(i / 2).length()) {
                    for (int k = choiceString.length(); k < rightAnswers.get(i / 2).length(); k++) {
                        choiceString = choiceString + (" _");
                    }
                }
                choiceText.setText(choiceString);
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

    public String getUserAnswerString() {
        String str = "";
        // The count is the highest stored key plus one, so categories missing in between become
        // empty groups, e.g. {0:"AC", 2:"E"} gives "AC,,E"; no answers at all give "".
        int count = userAnswers.size() > 0 ? userAnswers.keyAt(userAnswers.size() - 1) + 1 : 0;
        for (int i = 0; i < count; i++) {
            str += (userAnswers.get(i) == null ? "" : userAnswers.get(i)) + ",";
        }
        // Drops the trailing comma the loop always leaves when count is above zero.
        return str.length() > 0 ? str.substring(0, str.length() - 1) : str;
    }

    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetail) {
        loadDetail(questionDetail);
        activity.hideProgress();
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
        return QuestionHtmlHelper.getInstance().buildSubmitAnswerReq(getUserAnswerString(), lazyLoadTime, getQuestionDetail(), workId);
    }
}
