/*
 * Page shown when a question fails to load. Its only action sends the user on to the next question
 * through the activity. It renders no question content, so onQuestionDetailLoaded is empty and it
 * submits nothing.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.dto.SubmitAnswerReq;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 加载失败界面
 */
public class ErrorFragment extends BaseNewQuestionFragment implements View.OnClickListener {
    private static final String TAG = ErrorFragment.class.getSimpleName();
    //失败后的跳转下一题按钮
    @ViewInject(R.id.tv_reload)
    TextView reloadButton;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // super runs first so the activity field and the arguments are set before the listener
        // below needs the activity.
        super.initView(savedInstanceState);
        LogUtil.i("afterCreate");
        initData();
        // Despite the field name, the tv_reload button moves on through ErrorReloadListener rather
        // than retrying the load.
        reloadButton.setOnClickListener(new ErrorReloadListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_error;
    }

    private void initData() {
        LogUtil.i("initData");
    }


    @Override
    public void onClick(View v) {
        // Only a btn_continue click is handled, jumping to the next question; other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.btn_continue:
                activity.jumpToNextQuestion();
                break;
        }
    }

    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetail) {

    }

    @Override
    public SubmitAnswerReq getSubmitAnswerReq() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds the argument bundle with the same keys BaseNewQuestionFragment.initView reads and
     * returns the new fragment; the receiver itself is not changed.
     */
    public ErrorFragment newInstance(int currentPoistion, QuestionDetail questionDetail, QuestionPageType pageType) {
        ErrorFragment fragment = new ErrorFragment();
        Bundle args = new Bundle();
        args.putInt("currentPoistion", currentPoistion);
        args.putParcelable("questionDetail", questionDetail);
        args.putParcelable("questionPageType", pageType);
        fragment.setArguments(args);
        return fragment;
    }
}
