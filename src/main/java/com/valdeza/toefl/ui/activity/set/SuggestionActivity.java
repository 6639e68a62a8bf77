/*
 * Feedback screen that serves both general suggestions and corrections to one question, chosen by
 * the queId intent extra. onCreate reads queId, wires the title bar's title, submit button and
 * back button, and registers a SuggestionHandler with MessageBus under key 42. onDestroy
 * unregisters that handler. SuggestionSubmitListener sends the form, reading contentEdit and queId
 * from this activity.
 */
package com.valdeza.toefl.ui.activity.set;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;

public class SuggestionActivity extends BaseActivity
{

    CustomTitleView titleView;

    EditText contentEdit;

    /**
     * Package-private so that SuggestionSubmitListener can put it into the request. A value above
     * 0 means a correction for that question.
     */
    long queId;

    /**
     * The handler holds this activity and stays registered with MessageBus until onDestroy.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new SuggestionHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        // A missing extra defaults to 0, which means general feedback.
        queId = getIntent().getLongExtra("queId", 0);
        initViews();
        initData();
        MessageBus.registerHandler(42, handler);
    }

    private void initViews()
    {
        contentEdit = (EditText) findViewById(R.id.suggestion_content);
        titleView = (CustomTitleView) findViewById(R.id.suggestion_title);
        // For example, a queId of 123 gets the topic_correction title, while 0 or a negative value
        // falls to the suggestion_feedback title below.
        if (queId > 0)
        {
            titleView.setTitleText(R.string.topic_correction);
        }
        titleView.setRightTextButton(R.string.submit);
        titleView.setRightTextButtonClickListener(new SuggestionSubmitListener(this));
        if (queId <= 0)
        {
            titleView.setTitleText(R.string.suggestion_feedback);
        }
        titleView.setLeftImgButtonClickListener(new SuggestionBackClickListener(this));
    }

    private void initData()
    {

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The keyboard is hidden whenever the screen is paused, including when it leaves through
        // finish.
        ActivityUtils.hiddenWindowSoft(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregistering with the same key and handler instance stops MessageBus from delivering to
        // this destroyed activity.
        MessageBus.unregisterHandler(42, handler);
    }
}
