/*
 * Listening page. It loads its question detail when the view is created. Once a detail is
 * available, it requests the matching read resource using the detail's readId and the work id, and
 * hands the reply to ReadResourceCallback. loadData repeats this: with a detail already held it
 * goes straight to the read resource, otherwise it starts the detail load again. The seekbar's
 * player is released when the view is destroyed or the page leaves view.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.exercises.dto.GetReadResourceReq;
import com.valdeza.toefl.model.exercises.dto.GetReadResourceRes;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.model.toefl.question.QuestionFile;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.widget.meida.AudioPlayerSeekbar;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 听力题界面
 */
public class NewListeningFragment extends BaseNewQuestionFragment implements View.OnClickListener {
    private static final String TAG = NewListeningFragment.class.getSimpleName();

    //背景
    @ViewInject(R.id.bg_listening)
    ImageView backgroundImage;

    //播放进度条
    @ViewInject(R.id.player_seekbar)
    AudioPlayerSeekbar seekbar;

    List<QuestionFile> questionFiles;

    Handler handler = new ListeningHandler(this);

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LogUtil.i("afterCreate " + currentPosition);
        // Starts the base load path at once; the detail arrives in onQuestionDetailLoaded.
        loadQuestionDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listening;
    }

    @Override
    protected void loadData() {
        LogUtil.i("lazyLoad" + currentPosition);
        // super is not called, so the base's audio autoplay and lazyLoadTime are skipped; the
        // activity's media is released first.
        if (activity != null) {
            activity.releaseMedia();
            activity.hideProgress();
        }
        // The detail is set only from the arguments or a successful fetch, so null here means it
        // still has to be loaded.
        if (getQuestionDetail() != null)
            loadReadResource(getQuestionDetail());
        else
            loadQuestionDetail();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetail) {
        // Reached both directly and from QuestionDetailCallback; progress is hidden right after
        // the request is sent, not when the resource returns.
        loadReadResource(questionDetail);
        activity.hideProgress();
    }

    /**
     * 加载听力题对应的阅读资源
     */

    public void loadReadResource(QuestionDetail questionDetail) {
        // A null detail only logs and sends no request.
        if (questionDetail == null) {
            LogUtil.e("getReadResouce detail is null");
            return;
        }
        GetReadResourceReq req = new GetReadResourceReq();
        req.workId = String.valueOf(workId);
        // Ids are sent as strings; workId is 0 if the activity had no record when the view was
        // created.
        req.readId = String.valueOf(questionDetail.readId);
        ApiClient.getInstance().requestAsync("getReadResource", req, new ReadResourceCallback(this), GetReadResourceRes.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (seekbar != null)
            seekbar.release();
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // Releasing here stops the seekbar's playback when the user leaves the page, not only when
        // the view is destroyed.
        if (seekbar != null) seekbar.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public NewListeningFragment newInstance(int currentPoistion, QuestionDetail questionDetail, QuestionPageType pageType) {
        NewListeningFragment fragment = new NewListeningFragment();
        Bundle args = new Bundle();
        args.putInt("currentPoistion", currentPoistion);
        args.putParcelable("questionDetail", questionDetail);
        args.putParcelable("questionPageType", pageType);
        fragment.setArguments(args);
        return fragment;
    }

}
