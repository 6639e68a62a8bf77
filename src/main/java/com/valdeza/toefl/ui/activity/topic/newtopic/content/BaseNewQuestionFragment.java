/*
 * Base class for exam pages hosted by NewTopicActivity. initView reads the page position, question
 * detail and page type from the arguments, fills the header, and wires the continue button.
 * loadQuestionDetail takes the detail the activity holds for this position. It hands that detail
 * straight to the abstract onQuestionDetailLoaded, or, when its qContent is empty, fetches it on a
 * new thread through QuestionLoadRunnable, requestQuestionDetail and QuestionDetailCallback, which
 * caches the result and calls the same hook. Failures end in onDownloadFailed. The host must
 * implement OnFragmentInteractionListener or onAttach throws.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.valdeza.lib.widget.scrollview.MyWebView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.question.dto.SubmitAnswerReq;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.model.toefl.question.dto.QuestionDetailReq;
import com.valdeza.toefl.transaction.answerresolution.QuestionDialogManager;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.fragment.BaseNewFragment;
import com.valdeza.toefl.util.ApiClient;

import java.util.Calendar;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 新考试界面基类，所有Fragment对应考试的页面都继承此界面
 */
public abstract class BaseNewQuestionFragment extends BaseNewFragment {

    private static final String TAG = BaseNewQuestionFragment.class.getSimpleName();
    //绑定的activity
    public NewTopicActivity activity;

    /**
     * Work id copied from the activity's record in initView; it stays 0 when the record is null
     * and is sent with each detail request and WebView setup.
     */
    public long workId;

    /**
     * Host cast in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    public OnFragmentInteractionListener currentWork;

    /**
     * Page index in the activity, read from the "currentPoistion" argument; it is used to look up
     * this page's detail and page type from the activity.
     */
    protected int currentPosition;

    //下一题button
    @ViewInject(R.id.btn_continue)
    protected Button continueButton;

    //阅读题阅读文章Webview
    @ViewInject(R.id.tv_reading_paper)
    protected MyWebView readingPaper;

    //题号
    @ViewInject(R.id.tv_question_number)
    protected TextView questionNumber;

    //题目内容Web展示
    @ViewInject(R.id.tv_question_content)
    protected WebView questionContent;

    //题目大类型Title
    @ViewInject(R.id.tv_subject)
    protected TextView subjectView;

    //题目小类型Title
    @ViewInject(R.id.tv_question_title)
    protected TextView questionTitle;

    //懒加载开始时的时间
    protected long lazyLoadTime;

    /**
     * Filled from the "questionDetail" argument in initView and replaced by setQuestionDetail
     * after a successful fetch; it is null for pages created without that argument.
     */
    private QuestionDetail questionDetail;
    /**
     * Read from the "questionPageType" argument; requestQuestionDetail and QuestionDetailCallback
     * dereference it, so a page that fetches details needs it set.
     */
    QuestionPageType pageType;

    /**
     * 获取对应的提交答案数据，默认返回空
     */
    public SubmitAnswerReq getSubmitAnswerReq() {
        return null;
    }

    /**
     * 返回题目id，没有题目详细信息时返回0
     */
    public long getQuestionId() {
        return getQuestionDetail() == null ? 0 : getQuestionDetail().queId;
    }

    //返回题目详细信息对象
    public QuestionDetail getQuestionDetail() {
        return questionDetail;
    }

    /**
     * 获取页面类型，页面本身是一道完整题还是，题的一部分
     */
    public QuestionPageType getPageType() {
        return pageType;
    }

    /**
     * QuestionDetailCallback calls this before onQuestionDetailLoaded, so the hook can already
     * read the new detail through getQuestionDetail.
     */
    public void setQuestionDetail(QuestionDetail questionDetail) {
        this.questionDetail = questionDetail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A host that is not a NewTopicActivity fails here with a ClassCastException; the field is
        // null until this line runs.
        activity = (NewTopicActivity) getActivity();
        // A missing record leaves workId at 0 rather than failing.
        if (activity.getRecord() != null)
            workId = activity.getRecord().wkId;
        LogUtil.i(">>>>>>>afterCreate>>>>>>>>>>>>wkid:" + workId);
        // The argument keys must match the spelling the subclasses' newInstance methods use,
        // including "currentPoistion"; without arguments the position stays 0 and the header is
        // not filled.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt("currentPoistion");
            questionDetail = getArguments().getParcelable("questionDetail");
            pageType = getArguments().getParcelable("questionPageType");
            // Only layouts that contain btn_continue get the listener; clicks go through
            // goToNextPage, so a subclass can change what continue does.
            if (continueButton != null)
                continueButton.setOnClickListener(new FragmentContinueListener(this));
            // Runs after the arguments are read because it needs currentPosition and pageType.
            updateQuestionHeader();
        }
        LogUtil.i("afterCreate mPositionInView：" + currentPosition + " getCurrentViewPosition:" + activity.getCurrentPageIndex());
    }

    protected void goToNextPage() {
        activity.jumpToNextQuestion();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            currentWork = (OnFragmentInteractionListener) context;
        } else {
            // Any context that does not implement the listener fails at attach time rather than
            // later at first use.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to a detached host.
        currentWork = null;
    }

    public void loadQuestionDetail() {
        // Without the activity or its record nothing is loaded and no failure callback runs; only
        // an error is logged.
        if (activity != null && activity.getRecord() != null) {
            QuestionDetail detail = activity.getDetailForPage(currentPosition);
            // A missing detail for this position is treated as a failed download, which hides the
            // activity's progress.
            if (detail == null) {
                onDownloadFailed();
                return;
            }
            //题目内容为空时先从服务器加载题目详细信息
            if (TextUtils.isEmpty(detail.qContent)) {
                // The request starts on a new thread and its result arrives through
                // QuestionDetailCallback. A detail that already has content goes straight to the
                // hook without replacing the questionDetail field.
                new Thread(new QuestionLoadRunnable(this, detail)).start();
            } else {
                onQuestionDetailLoaded(detail);
            }
        } else {
            LogUtil.e("mActivity or mActivity.getQuestionRecord() is null");
        }
    }

    protected void requestQuestionDetail(long queId) {
        QuestionDetailReq req = new QuestionDetailReq();
        // Both ids are sent as strings; workId is 0 when the activity had no record at initView.
        req.queId = String.valueOf(queId);
        req.workId = String.valueOf(workId);
        // pageType must be non-null here because this log line dereferences it.
        LogUtil.i("startLoadQuestionDetail 当前加载的是第" + pageType.positionInSec + "题  第" + currentPosition + "个界面");
        ApiClient.getInstance().requestAsync("getQuestionInfo", req, new QuestionDetailCallback(this), QuestionDetail.class);
    }

    /**
     * 题目详细信息可用时回调此函数
     */
    public abstract void onQuestionDetailLoaded(QuestionDetail questionDetail);

    public void onDownloadFailed() {
        // A fragment no longer added to its activity only logs and does not touch the activity.
        if (!isAdded()) {
            LogUtil.e("downloadFailed !isAdded()");
            return;
        }
        if (activity == null) {
            LogUtil.e("download error Position UnKnow");
        } else {
            activity.hideProgress();
        }
    }

    /**
     * 显示题号、阅读文章和题目内容
     */
    public void showQuestionDetail(QuestionDetail questionDetail) {
        // Without a record or a detail nothing is shown; otherwise the number, the passage and the
        // question are drawn in that order.
        if (activity.getRecord() == null) {
            LogUtil.i("getQuestionRecord is null");
            return;
        }
        if (questionDetail == null) {
            LogUtil.i("questionDetail is null");
            return;
        }
        // The number view is optional in layouts; QuestionDialogManager formats it from the
        // activity's page type at currentPosition and the detail.
        if (questionNumber != null)
            QuestionDialogManager.getInstance().setQuestionNumberText(questionNumber, activity.getPageType(currentPosition), questionDetail);
        showReadingContent(questionDetail);
        showQuestionContent(questionDetail);
    }


    /**
     * 显示题目的具体的内容
     */
    protected void showQuestionContent(final QuestionDetail questionDetail) {
        if (questionContent != null) {
            // The WebView is set up with the question and work ids before content loads, and the
            // asset file base URL makes relative references in the built HTML resolve against the
            // app's assets.
            QuestionHtmlHelper.getInstance().setupWebView(questionContent, getActivity(), questionDetail.queId, workId);
            String content = QuestionHtmlHelper.getInstance().buildQuestionHtml(questionDetail.qContent, "question_content.html", questionDetail);
            questionContent.loadDataWithBaseURL("file:///android_asset/question_content.html", content, "text/html", "utf-8", null);
        }
    }

    /**
     * 显示题对应的阅读文章
     */

    protected void showReadingContent(final QuestionDetail questionDetail) {
        if (readingPaper != null) {
            // An empty passage hides the reading view entirely, so pages without a passage show no
            // blank area.
            if (!TextUtils.isEmpty(questionDetail.rContent)) {
                QuestionHtmlHelper.getInstance().setupWebView(readingPaper, getActivity(), questionDetail.queId, workId);
                String rContent = QuestionHtmlHelper.getInstance().buildQuestionHtml(questionDetail.rContent, "read_content.html", questionDetail);
                readingPaper.loadDataWithBaseURL("file:///android_asset/read_content.html", rContent, "text/html", "utf-8", null);
                readingPaper.setVisibility(View.VISIBLE);
            } else {
                readingPaper.setVisibility(View.GONE);
            }
        }
    }

    private void updateQuestionHeader() {
        // A missing page type for this position leaves the header untouched and only logs.
        if (activity.getPageType(currentPosition) == null) {
            LogUtil.e("getQuestionType(mPositionInView) is null ");
        } else {
            if (subjectView != null) {
                subjectView.setText(activity.getPageType(currentPosition).subjectName);
                // The icon is drawn only for a positive subjectIcon; setBounds with the drawable's
                // minimum size is needed because setCompoundDrawables does not size the drawable
                // itself.
                if (pageType.subjectIcon > 0) {
                    Drawable drawable = activity.getResources().getDrawable(activity.getPageType(currentPosition).subjectIcon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    subjectView.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (questionTitle != null)
                questionTitle.setText(activity.getPageType(currentPosition).subTitle);
        }
    }

    @Override
    protected void loadData() {
        //记录懒加载开始的时间
        lazyLoadTime = Calendar.getInstance().getTimeInMillis();
        LogUtil.i("lazyLoad getQuestionDetail:" + getQuestionDetail() + " mactivity" + activity + " positionview" + currentPosition);
        // Subclasses that override loadData without calling super skip the timestamp, the autoplay
        // and the progress hiding done here.
        if (activity != null) {
            //释放播放器，并播放当前界面的音频
            LogUtil.i("autoPlayAudia lazyLoad activity not null>>>>>>" + currentPosition);
            // Release comes first so the previous player is stopped before this page's audio
            // starts; playMedia gets an empty path and the page index.
            activity.releaseMedia();
            activity.playMedia("", currentPosition);
            activity.hideProgress();
        }
    }

    /**
     * Contract the hosting context must meet; onAttach checks it and keeps the host in
     * currentWork.
     */
    public interface OnFragmentInteractionListener {
        QuestionRecord getWork();

        void playMedia(String filePath, int soundType);

        void hideProgress();

        QuestionPageType getPageType(int pageIndex);
    }
}
