/*
 * Shows a categorizing question in which each option is placed in one category tab, with the tabs
 * lettered A, B, C in order. userAnswers maps an option index to the tag letter of its category.
 * It is seeded from uAnswer, one character per option, and turned back into that unseparated form
 * for submission. loadDetail builds the text adapter, then the tabs, then the answers, since
 * refreshChoiceViews needs both the adapter and the tab views. Tabs sit at even child indexes of
 * categoryLayout, with divider views between them.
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
import com.valdeza.toefl.ui.adapter.question.CategorizingTextAdapter;

import org.xutils.view.annotation.ViewInject;

public class NewQuestionCategorizingFragment extends BaseNewQuestionFragment implements View.OnClickListener {

    private static final String TAG = NewQuestionCategorizingFragment.class.getSimpleName();
    @ViewInject(R.id.listview_answer_choice)
    MyScrollListView answerListView;
    CategorizingTextAdapter answerAdapter;
    @ViewInject(R.id.categorizing)
    LinearLayout categoryLayout;
    @ViewInject(R.id.layout_answer_resolution_container)
    RelativeLayout resolutionContainer;

    /**
     * Maps an option index to its category letter as a one-character string, e.g. 0 to "B".
     */
    SparseArray<String> userAnswers;
    int selectedIndex;
    /**
     * Tag letter of the active tab as a string; it starts at "A" and is passed to the adapter on
     * each refresh.
     */
    String selectedTag;
    int baseLetter = 'A';

    private Handler handler = new CategorizingHandler(this);

    public NewQuestionCategorizingFragment newInstance(int position, QuestionDetail questionDetail, QuestionPageType questionPageType) {
        NewQuestionCategorizingFragment questionCategorizingFragment = new NewQuestionCategorizingFragment();
        Bundle b = new Bundle();
        b.putInt("currentPoistion", position);
        b.putParcelable("questionDetail", questionDetail);
        b.putParcelable("questionPageType", questionPageType);
        questionCategorizingFragment.setArguments(b);
        return questionCategorizingFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_categorizing;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);

        userAnswers = new SparseArray<>();
        requestQuestionDetail(getQuestionId());
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void loadDetail(QuestionDetail questionDetail) {
        if (questionDetail != null) {
            showQuestionDetail(questionDetail);
            // The adapter reports text selections through CategorizingTextSelectCallback, and list
            // taps go to CategorizingItemClickListener; each holds this fragment.
            answerAdapter = new CategorizingTextAdapter(getActivity(), getQuestionDetail().ansList, new CategorizingTextSelectCallback(this));
            answerListView.setAdapter(answerAdapter);
            answerListView.setOnItemClickListener(new CategorizingItemClickListener(this));
            initCategoryTabs();
            initAnswers();
            // Page media starts only while the page is visible to the user, through the activity
            // cast to NewTopicActivity.
            if (userVisible) {
                ((NewTopicActivity) getActivity()).playMedia("", currentPosition);
            }
        }
    }

    private void initCategoryTabs() {
        String[] ansItems = getQuestionDetail().ansTitle.split(",");
        for (int i = 0; i < ansItems.length; i++) {
            if (i > 0) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setBackgroundColor(getResources().getColor(R.color.global_bg_gray));
                // Dividers are 3 pixels wide and come before every tab but the first, so tab k
                // lands at child index 2k.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(3, ViewGroup.LayoutParams.MATCH_PARENT);
                categoryLayout.addView(imageView, layoutParams);
            }
            View categorizingTab = LayoutInflater.from(getActivity()).inflate(R.layout.tab_categorizing, null);
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            TextView tabTitle = (TextView) categorizingTab.findViewById(R.id.categorizing_title);
            tabTitle.setText(ansItems[i]);
            // The tag is a boxed Character, e.g. 'C' for the third tab; selectedTag and
            // refreshChoiceViews cast it back to Character, so it must keep that type.
            categorizingTab.setTag((char) (baseLetter + i));
            categoryLayout.addView(categorizingTab, textViewParams);
        }
        selectedTag = String.valueOf(((Character) categoryLayout.getChildAt(0).getTag()));
        categoryLayout.getChildAt(0).setBackgroundResource(R.drawable.bg_general_frame_white_corner_left);
        for (int j = 0; j < categoryLayout.getChildCount(); j++) {
            if (j % 2 == 0) {
                // Only tabs get a listener, and it receives the child index, e.g. 4 for the third
                // tab.
                categoryLayout.getChildAt(j).setOnClickListener(new CategorizingOptionClickListener(this, j));
            }
        }
    }

    private void initAnswers() {
        if (!TextUtils.isEmpty(getQuestionDetail().uAnswer)) {
            // Character j is option j's category, so "BA C" stores 0:"B", 1:"A", 2:" " and 3:"C";
            // a space matches no tab tag.
            for (int j = 0; j < getQuestionDetail().uAnswer.length(); j++) {
                String index = getQuestionDetail().uAnswer.substring(j, j + 1);
                userAnswers.put(j, index);
            }
            // Tab summaries are rebuilt only when a stored answer exists.
            refreshChoiceViews();
        }
        // The resolution shows right away only when the helper reports the current work as a
        // record.
        if (QuestionHtmlHelper.getInstance().isTopicRecord(activity.getWork())) {
            showResolution();
        }
    }

    public void refreshChoiceViews() {
        answerAdapter.setSelections(userAnswers, selectedTag);
        for (int i = 0; i < categoryLayout.getChildCount(); i++) {
            if (i % 2 == 0) {
                TextView choiceText = (TextView) categoryLayout.getChildAt(i).findViewById(R.id.categorizing_choice);
                String choiceString = "";
                for (int j = 0; j < getQuestionDetail().ansList.size(); j++) {
                    // A tab lists the letters of every option whose stored category equals its
                    // tag; with {0:"B", 1:"A", 3:"B"}, tab A shows "B" and tab B shows "AD".
                    choiceString = (!TextUtils.isEmpty(userAnswers.get(j)) && userAnswers.get(j).equals(String.valueOf(((Character) categoryLayout.getChildAt(i).getTag()).charValue())) ?
                            choiceString + String.valueOf((char) (baseLetter + j)) : choiceString);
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

    public void showResolution() {
        String str = "";
        // Values are joined in ascending key order with gaps skipped, unlike getSubmitAnswerReq,
        // so {0:"B", 2:"A"} gives "BA" here but "B A" there.
        for (int i = 0; i < userAnswers.size(); i++) {
            str += userAnswers.valueAt(i);
        }
        QuestionHtmlHelper.getInstance().showAnswerResolution(String.valueOf(str), resolutionContainer, activity.getWork(), getActivity(),getQuestionDetail());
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

    /**
     * Builds an unseparated string in option order; an option with no stored entry, or one taken
     * out again, is kept as a space so later letters stay in place.
     */
    @Override
    public SubmitAnswerReq getSubmitAnswerReq() {
        String str = "";
        // The highest key plus one sets the length, e.g. keys 0 and 3 give four characters, with
        // spaces at positions 1 and 2.
        int count = userAnswers.size() == 0 ? 0 : userAnswers.keyAt(userAnswers.size() - 1) + 1;
        for (int i = 0; i < count; i++) {
            str += userAnswers.get(i) == null ? " " : userAnswers.get(i);
        }
        return QuestionHtmlHelper.getInstance().buildSubmitAnswerReq(str, lazyLoadTime, getQuestionDetail(), workId);
    }
}
