/*
 * Free-text feedback screen for a question. The user types a comment, the counter shows its length
 * out of 500, and the submit listener sends it with the question id from the queId extra. Its
 * ReportErrorContentHandler is registered on the message bus under key 44 from onCreate until
 * onDestroy.
 */
package com.valdeza.toefl.ui.activity.topic.other;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 题目反馈的补充内容Activity
 */
public class TopicReportErrorContentActivity extends BaseActivity {
    public static final String TAG = TopicReportErrorContentActivity.class.getSimpleName();

    @ViewInject(R.id.layout_common_title)
    CustomTitleView titleView;

    @ViewInject(R.id.et_nodes)
    EditText contentEdit;

    @ViewInject(R.id.tv_node_word_number)
    TextView wordCountView;

    long questionId;
    @SuppressLint("HandlerLeak")
    private Handler handler = new ReportErrorContentHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_report_error_content);
        // A missing extra yields 0, which is then sent as the question id.
        questionId = getIntent().getLongExtra("queId", 0);
        x.view().inject(this);

        titleView.setTitleText(R.string.topic_report_error);
        titleView.setRightTextButton(R.string.submit);
        titleView.setLeftImgButtonClickListener(new ReportErrorContentBackListener(this));
        titleView.setRightTextButtonClickListener(new ReportErrorContentSubmitListener(this));

        contentEdit.addTextChangedListener(new ReportErrorContentWordCounter(this));

        // Registered under 44, a different key from the error type screen's 43; the unregister in
        // onDestroy must use the same key and handler.
        MessageBus.registerHandler(44, handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MessageBus.unregisterHandler(44, handler);
    }
}
