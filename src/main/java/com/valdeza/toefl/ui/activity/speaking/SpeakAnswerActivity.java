/*
 * Shows the speaking answers of one QuestionRecord taken from the intent: onCreate keeps the
 * details whose subject is "S" and that have an attr, wraps each in its own SubjectGroup, and
 * hands the groups to an adapter behind a ListView built in code; onDestroy releases that adapter.
 */
package com.valdeza.toefl.ui.activity.speaking;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.ui.activity.topic.SubjectGroup;
import com.valdeza.toefl.ui.adapter.question.ToeflQuestionResultSpeakAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user's speaking answers of the reported work ("question_record"), one row per speaking
 * question, each played back as in the report's speaking list.
 */
public class SpeakAnswerActivity extends Activity {
    ToeflQuestionResultSpeakAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuestionRecord record = getIntent().getParcelableExtra("question_record");
        List<SubjectGroup> groups = new ArrayList<>();
        // A missing record or detail list leaves groups empty, so the screen shows an empty list
        // rather than failing.
        if (record != null && record.mQuestionDetails != null) {
            for (QuestionDetail detail : record.mQuestionDetails) {
                // Calling equals on the literal keeps a null subject from throwing.
                if ("S".equals(detail.subject) && detail.attr != null) {
                    SubjectGroup group = new SubjectGroup();
                    group.subject = detail.subject;
                    // A one-element immutable list, so each speaking question forms a group of its
                    // own.
                    group.questions = Collections.singletonList(detail);
                    groups.add(group);
                }
            }
        }
        adapter = new ToeflQuestionResultSpeakAdapter(this);
        adapter.setTopicItems(groups);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
    }

    @Override
    protected void onDestroy() {
        adapter.release();
        super.onDestroy();
    }
}
