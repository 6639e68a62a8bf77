/*
 * Replacement question page made of two WebViews: readingPaper shows the reading passage with
 * option markers inserted around the question text, and questionContent shows the question with
 * its target text in bold. When an answer was saved, a JavaScript call built by buildInsertScript
 * is spliced into the passage page's ready handler, with every argument passed through
 * escapeJsString so it stays inside its quoted literal. currentAnswer feeds both the resolution
 * header and the submitted request.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.dto.SubmitAnswerReq;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.transaction.answerresolution.QuestionDialogManager;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xutils.view.annotation.ViewInject;

public class NewQuestionSingleChioceReplaceFrament extends BaseNewQuestionFragment {

    private static final String TAG = NewQuestionSingleChioceReplaceFrament.class.getSimpleName();

    @ViewInject(R.id.layout_answer_resolution_container)
    RelativeLayout resolutionContainer;

    /**
     * Starts empty; it is what getSubmitAnswerReq sends and updateQuestionHeader shows.
     */
    String currentAnswer = "";

    public NewQuestionSingleChioceReplaceFrament newInstance(int pos, QuestionDetail questionDetail, QuestionPageType questionPageType) {
        NewQuestionSingleChioceReplaceFrament newQuestionSingleChioceReplaceFrament = new NewQuestionSingleChioceReplaceFrament();
        Bundle data = new Bundle();
        data.putInt("currentPoistion", pos);
        data.putParcelable("questionDetail", questionDetail);
        data.putParcelable("questionPageType", questionPageType);
        newQuestionSingleChioceReplaceFrament.setArguments(data);
        return newQuestionSingleChioceReplaceFrament;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_single_choice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadQuestionDetail();
    }

    /**
     * Passage first, then question; in record mode the resolution header is also shown, and the
     * question number label is set from the page type at currentPosition whenever detail is
     * present.
     */
    private void bindQuestion(QuestionDetail questionDetail) {
        if (questionDetail != null) {
            loadReadContent(questionDetail);
            showQuestionContent(questionDetail);
            if (userVisible) {
                NewTopicActivity answerActivity = (NewTopicActivity) getActivity();
                answerActivity.playMedia("", currentPosition);
            }
            if (QuestionHtmlHelper.getInstance().isTopicRecord(currentWork.getWork())) {
                updateQuestionHeader();
            }
            QuestionDialogManager.getInstance().setQuestionNumberText(questionNumber,
                    currentWork.getPageType(currentPosition), questionDetail);
        }
    }

    private void loadReadContent(QuestionDetail questionDetail) {
        // URL-encoded copy of qContent for insertOptionMarkers; it stays empty if qContent is
        // empty or encoding fails, while buildInsertScript gets the raw text.
        String qContent = "";
        try {
            if (!TextUtils.isEmpty(questionDetail.qContent)) {
                qContent = URLEncoder.encode(questionDetail.qContent, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Without passage text the reading WebView is hidden and no script is built.
        if (!TextUtils.isEmpty(questionDetail.rContent)) {
            String scriptContent = buildInsertScript(questionDetail.qContent);
            QuestionHtmlHelper.getInstance().setupWebView(readingPaper, getActivity(), questionDetail.queId, currentWork.getWork().wkId
                    , scriptContent, new ReplaceWebviewCallback(this));

            String rContent;
            try {
                // getBytes() uses the platform default charset, so decoding as UTF-8 returns the
                // same text only when that default is UTF-8; if decoding throws, the raw passage
                // is used.
                rContent = new String(questionDetail.rContent.getBytes(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                rContent = questionDetail.rContent;
            }
            rContent = QuestionHtmlHelper.getInstance().insertOptionMarkers(rContent, qContent, currentWork.getWork(), questionDetail.rAnswer);
            String pageContent = QuestionHtmlHelper.getInstance().buildQuestionHtml(rContent, "read_content.html", questionDetail);
            String finalContent = pageContent;
            if (!TextUtils.isEmpty(scriptContent)) {
                // The script is spliced in only if the page contains that exact ready call, e.g.
                // it becomes $(function(){insertTargetByTest('a','B','C');scrollto();}); when
                // nothing matches, the page loads unchanged.
                finalContent = pageContent.replace("$(function(){scrollto();});", "$(function(){" + scriptContent + "scrollto();});");
            }
            readingPaper.loadDataWithBaseURL("file:///android_asset/read_content.html", finalContent, "text/html", "utf-8", null);
            readingPaper.setVisibility(View.VISIBLE);
        } else {
            readingPaper.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showQuestionContent(QuestionDetail questionDetail) {
        if (questionContent != null) {
            QuestionHtmlHelper.getInstance().setupWebView(questionContent, getActivity(), questionDetail.queId, currentWork.getWork().wkId);
            // Target text sits in bold between hContent and bContent; any null part is
            // concatenated as the text null.
            String content = questionDetail.hContent + "<br /><b class='replace_txt'>" + questionDetail.qContent + "</b><br />" + questionDetail.bContent;
            content = QuestionHtmlHelper.getInstance().buildQuestionHtml(content, "question_content.html", questionDetail);
            questionContent.loadDataWithBaseURL("file:///android_asset/question_content.html", content, "text/html", "utf-8", null);
        }

    }

    /**
     * Returns null when no answer is saved. Example: question it's, saved B, right C gives
     * insertTargetByTest('it\'s','B','C');
     */
    public String buildInsertScript(String question) {
        String script = null;
        if (!TextUtils.isEmpty(getQuestionDetail().uAnswer)) {
            script = "insertTargetByTest('" + escapeJsString(question) + "','" + escapeJsString(getQuestionDetail().uAnswer)
                    + "','" + escapeJsString(getQuestionDetail().rAnswer) + "');";
        }
        return script;
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                case '&': sb.append("\\u0026"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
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

    public void updateQuestionHeader() {
        QuestionHtmlHelper.getInstance().showAnswerResolution(currentAnswer + "",
                resolutionContainer, currentWork.getWork(), getActivity(), getQuestionDetail());
    }

    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetail) {
        bindQuestion(questionDetail);
        currentWork.hideProgress();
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
        // Sends currentAnswer with lazyLoadTime and workId.
        return QuestionHtmlHelper.getInstance().buildSubmitAnswerReq(currentAnswer, lazyLoadTime, getQuestionDetail(), workId);
    }
}
