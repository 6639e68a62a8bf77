/*
 * Shows an answer sheet for the QuestionRecord passed in the launching intent and hands the chosen
 * question back to the caller. onCreate reads the record; when it is absent, it shows a
 * network-error toast and finishes. Otherwise initContent sets up the title, sorts the record's
 * details into ordered SubjectGroup entries, and gives them to a TopicPassageAdapter list. When
 * the adapter reports a selection, the activity finishes with RESULT_OK and the position in a
 * "position" extra.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.toefl.question.QuestionAttr;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.transaction.answerresolution.QuestionDialogManager;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.ui.activity.topic.SubjectGroup;
import com.valdeza.toefl.ui.adapter.question.TopicPassageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewAnswerCardActivity extends BaseActivity implements
        TopicPassageAdapter.OnQuestionIndexSelectedListener {

    public static final String TAG = NewAnswerCardActivity.class.getSimpleName();

    @ViewInject(R.id.layout_common_title)
    CustomTitleView titleView;


    @ViewInject(R.id.btn_submit)
    Button submitButton;

    @ViewInject(R.id.layout_answer_card)
    ListView answerList;

    public List<SubjectGroup> topicGroups;
    QuestionRecord questionRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topic_gridview);
        org.xutils.x.view().inject(this);
        LogUtil.i("oncreate");
        // The record is read under the "question_record" key, the same key NewTopicActivity reads
        // from its own intent and passes on to ReportActivity.
        questionRecord = getIntent().getParcelableExtra("question_record");
        if (questionRecord != null) {
            initContent();
        } else {
            ErrorUtil.makeToast(this, R.string.error_network);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("onPause");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i("onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i("onRestart");
    }


    private void initContent() {
        setupTitleBar();
        // groupQuestions fills topicGroups, and setupAnswerList passes that list to the adapter,
        // so grouping has to happen before the list is set up.
        groupQuestions();
        setupAnswerList();
        setupSubmitButton();
    }

    private void setupSubmitButton() {
        // Only record types that QuestionHtmlHelper judges to be writing or speaking, by wkType,
        // change the button label; other types keep the layout's text. The click listener is
        // attached in every case.
        if (QuestionHtmlHelper.getInstance().isWritingOrSpeakingType(questionRecord.wkType)) {
            submitButton.setText(R.string.homework_submit);
        }
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    private void setupTitleBar() {
        titleView.setLeftImgButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setTitleText(QuestionDialogManager.getInstance().getRecordTitle(questionRecord));
    }


    /**
     * Buckets the record's details by subject and pid in a TreeMap keyed by a subject prefix plus
     * the pid: "100" for R, "200" for L, "300" for S, "400" for W and "500" for N. Keys compare as
     * strings, so the walk below yields reading groups first, then listening, speaking, writing
     * and custom ones. For example, an R detail with pid 2 gets the key "1002" and the title
     * "Passage 2".
     */
    private void groupQuestions() {
        String firstType, secondType;
        TreeMap subjectMap = new TreeMap<>();
        for (int num = 0; num < questionRecord.mQuestionDetails.size(); num++) {
            QuestionDetail question = questionRecord.mQuestionDetails.get(num);
            QuestionAttr questionAttr = question.attr;
            if (questionAttr == null) {
                continue;
            }
            String title;
            // A detail with no attr is skipped above, before questionAttr is read here.
            if ("R".equals(question.subject)) {
                title = "Passage " + questionAttr.pid;
                secondType = "100" + questionAttr.pid;
            } else if ("L".equals(question.subject)) {
                if (!TextUtils.isEmpty(questionAttr.type) && questionAttr.type.equals("Lecture")) {
                    title = "Lecture " + questionAttr.pid;
                } else {
                    title = "Conversation " + questionAttr.pid;
                }
                secondType = "200" + questionAttr.pid;
            } else if ("S".equals(question.subject)) {
                secondType = "300" + questionAttr.pid;
                title = "";
            } else if ("W".equals(question.subject)) {
                secondType = "400" + questionAttr.pid;
                title = "Writing";
            } else if ("N".equals(question.subject)) {
                title = getString(R.string.homework_custom_question);
                secondType = "500" + questionAttr.pid;
            } else {
                title = "";
                secondType = "";
            }
            if (questionAttr != null) {
                SubjectGroup topicItem = (SubjectGroup) subjectMap.get(secondType);
                if (topicItem == null) {
                    //题目还没有加入，加资料
                    topicItem = new SubjectGroup();
                    topicItem.questions = new ArrayList<>();
                }
                // These fields are rewritten for every detail added to the group, so the last
                // detail decides them; a listening group whose details differ in attr.type takes
                // its title from the last one.
                topicItem.subject = question.subject;
                topicItem.pid = questionAttr.pid;
                topicItem.key = secondType;
                topicItem.title = title;

                topicItem.questions.add(question);
                // put stores the same instance again for a known key, or stores the new group for
                // a key seen for the first time.
                subjectMap.put(topicItem.key, topicItem);
            }

        }
        topicGroups = new ArrayList<>();

        List<String> typeList = new ArrayList<>();
        int totalQuestionSoFar = 0;
        firstType = "";
        // index numbers questions within one subject. For reading passages of 3 and 4
        // questions, the starts are 0 and 3. The first listening group then restarts at 0.
        for (Object itemStr : subjectMap.keySet()) {
            secondType = itemStr.toString();
            typeList.add(secondType);
            SubjectGroup passage = (SubjectGroup) subjectMap.get(secondType);
            passage.index = totalQuestionSoFar;
            // firstType is empty only for the first group, so that group keeps index 0 without a
            // reset; after that, any change of subject restarts the count.
            if (!TextUtils.isEmpty(firstType) && !passage.subject.equals(firstType)) {
                totalQuestionSoFar = 0;
                passage.index = 0;
            }
            totalQuestionSoFar = totalQuestionSoFar + passage.questions.size();
            firstType = passage.subject;
            topicGroups.add(passage);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupAnswerList() {
        TopicPassageAdapter wordListAdapter = new TopicPassageAdapter(this, questionRecord, this);
        wordListAdapter.setTopics(topicGroups);
        answerList.setAdapter(wordListAdapter);
    }

    @Override
    public void onQuestionIndexSelected(int positon) {

        LogUtil.i(">>>>positon:" + positon);
        Intent intent = new Intent();
        intent.putExtra("position", positon);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
