/*
 * Shows one free-text question page. initView starts loadQuestionDetail, and
 * onQuestionDetailLoaded passes the result to showDetail and then hides the progress on
 * currentWork. showDetail renders the question body and the attachment grid, then picks one of two
 * modes from the work's wkType. For "777" it shows the stored score, comment and answer as HTML in
 * a WebView; otherwise it wires up the answer box and restores any earlier answer.
 * getSubmitAnswerReq later reads whatever is in the answer box and hands it, with lazyLoadTime and
 * workId, to QuestionHtmlHelper.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.lib.widget.listview.MyGridView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.dto.SubmitAnswerReq;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.ui.adapter.homework.HwQuestionFileAdapter;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * Each instance serves one page; currentPosition, currentWork, userVisible, workId and
 * lazyLoadTime used below come from BaseNewQuestionFragment.
 */
public class NewQuestionCustomFragment extends BaseNewQuestionFragment {

    private static final String TAG = NewQuestionCustomFragment.class.getSimpleName();

    @ViewInject(R.id.tv_writing_count)
    TextView wordCountView;

    @ViewInject(R.id.et_writing_ans)
    EditText answerEdit;

    @ViewInject(R.id.gridview_question_file)
    MyGridView resourceGrid;

    @ViewInject(R.id.tv_homework_custom_score_value)
    TextView scoreView;

    @ViewInject(R.id.tv_homework_custom_comment_value)
    TextView commentView;

    @ViewInject(R.id.layout_answer_composition)
    RelativeLayout compositionLayout;

    @ViewInject(R.id.layout_custom_teacher_comment)
    RelativeLayout teacherCommentLayout;

    @ViewInject(R.id.webview_student_answer)
    WebView answerWebView;

    /**
     * This is an instance method, so it is called on an existing fragment, yet it returns a fresh
     * one. The new fragment's argument bundle holds the position, detail and page type under the
     * keys "currentPoistion", "questionDetail" and "questionPageType", and whatever reads these
     * arguments must use the same strings.
     */
    public NewQuestionCustomFragment newInstance(int paramPosition, QuestionDetail questionDetail, QuestionPageType pageType) {
        NewQuestionCustomFragment fragment = new NewQuestionCustomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPoistion", paramPosition);
        bundle.putParcelable("questionDetail", questionDetail);
        bundle.putParcelable("questionPageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_custom;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        LogUtil.i("afterCreate " + currentPosition);
        // Loading is started only after super.initView returns, so the base setup always comes
        // first.
        loadQuestionDetail();
    }

    /**
     * A null detail leaves the page untouched, and onQuestionDetailLoaded still hides the progress
     * afterwards.
     */
    private void showDetail(QuestionDetail questionDetail) {
        if (null != questionDetail) {
            // 加载题目的内容
            showQuestionDetail(questionDetail);
            // 转载附加题目例如图片等
            updateQuestionHeader();

            // "777".equals keeps a null wkType on the editable branch instead of throwing;
            // currentWork.getWork() itself must not be null here.
            if ("777".equals(currentWork.getWork().wkType)) {
                showTeacherComment(questionDetail);
                showAnswerWebView(questionDetail);
            } else {
                setupTextInput(questionDetail);
            }
            // Only the page the user currently sees asks the host to play media, passing an empty
            // first argument and this page's position. The cast requires the host activity to be a
            // NewTopicActivity.
            if (userVisible) {
                ((NewTopicActivity) this.getActivity()).playMedia("", currentPosition);
            }
        }
    }

    /**
     * Shows a count of 0 first, then adds the watcher before restoring uAnswer, so the setText of
     * a restored answer also passes through CustomTextWatcher. Each call adds one more watcher to
     * answerEdit.
     */
    private void setupTextInput(QuestionDetail questionDetail) {
        // 展示在第几个字数
        wordCountView.setText(getString(R.string.word_count, 0));
        answerEdit.addTextChangedListener(new CustomTextWatcher(this));

        if (!TextUtils.isEmpty(questionDetail.uAnswer)) {
            answerEdit.setText(questionDetail.uAnswer);
        }
    }

    /**
     * Read-only mode: fills the score and comment from the detail as given and reveals the
     * teacher's comment block.
     */
    private void showTeacherComment(QuestionDetail questionDetail) {
        scoreView.setText(questionDetail.score);
        commentView.setText(questionDetail.comment);
        teacherCommentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the editing area and shows the WebView instead. The HTML comes from injecting emark
     * into the asset template answer_student.html, or uAnswer when emark is empty. Using the
     * template's asset URL as the base lets relative references in the page resolve against the
     * app's assets.
     */
    private void showAnswerWebView(QuestionDetail questionDetail) {
        compositionLayout.setVisibility(View.GONE);
        answerWebView.setVisibility(View.VISIBLE);

        QuestionHtmlHelper.getInstance().setupWebView(answerWebView, getActivity(), questionDetail.queId, workId);
        String html = null;
        if (!TextUtils.isEmpty(questionDetail.emark)) {
            html = QuestionHtmlHelper.getInstance().injectIntoAssetHtml(questionDetail.emark, "answer_student.html");
        } else {
            html = QuestionHtmlHelper.getInstance().injectIntoAssetHtml(questionDetail.uAnswer, "answer_student.html");
        }
        answerWebView.loadDataWithBaseURL("file:///android_asset/answer_student.html", html, "text/html", "utf-8", null);
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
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

    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetail) {
        showDetail(questionDetail);

        // Runs after showDetail whether or not the detail was null, so the progress is hidden for
        // a null result too.
        currentWork.hideProgress();
    }

    @Override
    protected void loadData() {
        super.loadData();
        LogUtil.i("lazyLoad " + currentPosition);
    }

    @Override
    public SubmitAnswerReq getSubmitAnswerReq() {
        // Uses the current text of answerEdit as the answer, together with the load time, the
        // detail and workId.
        return QuestionHtmlHelper.getInstance().buildSubmitAnswerReq(answerEdit.getText().toString(), lazyLoadTime, getQuestionDetail(), workId);
    }

    /**
     * 更新题目详情头部
     */
    private void updateQuestionHeader() {
        // The attachment grid is shown only for a non-null, non-empty costumResource, and each
        // call builds a new HwQuestionFileAdapter from that list; otherwise the grid is set to
        // GONE.
        if (getQuestionDetail().costumResource != null
                && getQuestionDetail().costumResource.size() > 0) {
            resourceGrid.setVisibility(View.VISIBLE);

            HwQuestionFileAdapter fileAdapter = new HwQuestionFileAdapter(getActivity());
            fileAdapter.addAttachments(getQuestionDetail().costumResource);
            resourceGrid.setAdapter(fileAdapter);
        } else {
            resourceGrid.setVisibility(View.GONE);
        }
    }
}
