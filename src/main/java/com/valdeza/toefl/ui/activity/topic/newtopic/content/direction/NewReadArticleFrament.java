/*
 * Reading passage page. When the activity's page type for this position has a nonzero readId,
 * initView requests the article for that readId and the work id, and ReadArticleCallback handles
 * the reply. showReadResource renders the article through the question_directions.html template.
 * Pages built by this newInstance carry no question detail, so getQuestionId yields 0 unless a
 * detail is set later. loadData only releases the activity's media and hides progress.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.exercises.dto.GetReadResourceReq;
import com.valdeza.toefl.model.exercises.dto.GetReadResourceRes;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.util.ApiClient;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 阅读题，每一篇文章出现的时候
 */
public class NewReadArticleFrament extends BaseNewQuestionFragment {
    private static final String TAG = NewReadArticleFrament.class.getSimpleName();

    //可以显示阅读文章的webview
    @ViewInject(R.id.tv_reading_paper)
    WebView contentView;

    //阅读题阅读文章
    private String content = "";

    @Override
    protected void loadData() {
        // super is not called, so no lazyLoadTime is recorded and no page audio is requested.
        if (activity != null) {
            activity.releaseMedia();
            activity.hideProgress();
        }
    }

    /**
     * Unlike the other pages, no question detail is put in the arguments.
     */
    public NewReadArticleFrament newInstance(int currentPoistion, QuestionPageType pageType) {
        NewReadArticleFrament fragment = new NewReadArticleFrament();
        Bundle args = new Bundle();
        args.putInt("currentPoistion", currentPoistion);
        args.putParcelable("questionPageType", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    private void requestReadArticle() {
        GetReadResourceReq req = new GetReadResourceReq();
        // Uses the record's wkId directly rather than the workId field, and the readId of the
        // argument page type, so the record and that page type must both be non-null.
        req.workId = String.valueOf(activity.getRecord().wkId);
        req.readId = String.valueOf(getPageType().readId);
        ApiClient.getInstance().requestAsync("getReadResource", req, new ReadArticleCallback(this), GetReadResourceRes.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercies_single_reading;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LogUtil.i("afterCreate阅读题 readid" + (activity.getPageType(currentPosition) != null ? String.valueOf(activity.getPageType(currentPosition).readId) : "null") + " mPositionInView:" + currentPosition + "  getCurrentViewPosition:" + activity.getCurrentPageIndex());
        // A readId of 0 means no article is requested and the WebView stays empty.
        if (activity.getPageType(currentPosition) != null && activity.getPageType(currentPosition).readId != 0) {//readId不为0时才请求文章
            requestReadArticle();
        } else {
            LogUtil.i("afterCreate is null");
        }
    }

    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetail) {
        activity.hideProgress();
    }

    void showReadResource(GetReadResourceRes model) {
        // A null reply does nothing. The article text is kept from the first non-empty reply: if a
        // first model brings "A" and a later one "B", the page still shows "A". The local content
        // shadows the field: this.content is the article, and the local holds the built HTML.
        if (model != null) {
            //只在第一次保存文章内容
            if (TextUtils.isEmpty(content))
                content = model.content;
            // With no question detail, the WebView is set up with question id 0 and the template
            // is built with a null detail.
            QuestionHtmlHelper.getInstance().setupWebView(contentView, getActivity(), getQuestionId(), workId);
            String content = QuestionHtmlHelper.getInstance().buildQuestionHtml(this.content, "question_directions.html", getQuestionDetail());
            contentView.loadDataWithBaseURL("file:///android_asset/question_directions.html", content, "text/html", "utf-8", null);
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

}
