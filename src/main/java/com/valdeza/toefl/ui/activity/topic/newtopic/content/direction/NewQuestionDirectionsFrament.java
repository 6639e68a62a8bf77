/*
 * Section directions page. When the view is created it picks a directions string from the question
 * detail's subject, wraps it in bold and renders it in a WebView through the
 * question_directions.html template. For listening sections it also plays a directions audio clip
 * if the page is visible. The clip's AudioPlayer is created on first use, reused after that, and
 * released when the view is destroyed or the page leaves view. loadData only releases the
 * activity's media and hides progress.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import android.os.Bundle;
import android.webkit.WebView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.newtopic.NewTopicActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.widget.meida.AudioPlayer;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 答题说明界面
 */
public class NewQuestionDirectionsFrament extends BaseNewQuestionFragment {
    private static final String TAG = NewQuestionDirectionsFrament.class.getSimpleName();

    //显示答题说明的webview
    @ViewInject(R.id.tv_reading_paper)
    WebView directionsView;

    AudioPlayer audioPlayer;

    public NewQuestionDirectionsFrament newInstance(int currentPoistion, QuestionDetail questionDetail, QuestionPageType pageType) {
        NewQuestionDirectionsFrament fragment = new NewQuestionDirectionsFrament();
        Bundle args = new Bundle();
        args.putInt("currentPoistion", currentPoistion);
        args.putParcelable("questionDetail", questionDetail);
        args.putParcelable("questionPageType", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_direction;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LogUtil.i("afterCreate");
        // Runs after super.initView so the question detail argument has already been read.
        loadDirectionText();
    }

    @Override
    protected void loadData() {
        LogUtil.i("lazyLoad " + currentPosition);
        if (activity != null) {
            activity.releaseMedia();
            activity.hideProgress();
        }
    }

    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetail) {
        activity.hideProgress();
    }

    /**
     * 加载指令文字
     */
    private void loadDirectionText() {
        LogUtil.i("initView:" + getActivity() + " activity:" + activity);
        // Passes 0 as the question id and takes the work id from the activity record directly;
        // both the record and the question detail must be non-null here or this method throws.
        QuestionHtmlHelper.getInstance().setupWebView(directionsView, getActivity(), 0L, ((NewTopicActivity) getActivity()).getRecord().wkId);
        // A null subject leaves the WebView empty and skips the audio.
        if (getQuestionDetail().subject != null) {
            String directionText = "<b>";
            // "L", "R" and "S" each select one string; "W" picks by queType, where 41 selects the
            // independent writing string and any other value the integrated one; any other subject
            // keeps the initial value.
            if ("L".equals(getQuestionDetail().subject)) {
                directionText = getString(R.string.listening_section_rections);
            } else if ("R".equals(getQuestionDetail().subject)) {
                directionText = getString(R.string.reading_section_rections);
            } else if ("W".equals(getQuestionDetail().subject)) {
                LogUtil.i("queType:" + getQuestionDetail().queType);
                directionText = getQuestionDetail().queType == 41 ? getString(R.string.writing_independent_section_rections)
                        : getString(R.string.writing_integrated_section_rections);
            } else if ("S".equals(getQuestionDetail().subject)) {
                directionText = getString(R.string.speak_section_rections);
            }
            directionText += "</b>";
            String content = QuestionHtmlHelper.getInstance().buildQuestionHtml(directionText, "question_directions.html", getQuestionDetail());
            LogUtil.i("content>>>>>>>>>" + content);
            directionsView.loadDataWithBaseURL("file:///android_asset/question_directions.html", content, "text/html", "utf-8", null);

            // Audio starts here only when the page is already marked visible by the base
            // fragment's userVisible flag.
            if (userVisible) autoPlayMedia();
        }
    }

    //听力部分自动播放答题说明音频
    public void autoPlayMedia() {
        // Only listening sections have directions audio; other subjects return without creating a
        // player.
        if (getQuestionDetail() != null && getQuestionDetail().subject != null && "L".equals(getQuestionDetail().subject)) {
            LogUtil.i("autoPlayMedia");
            if (audioPlayer == null)
                audioPlayer = new AudioPlayer();
            // The remote clip is prepared and played with completion, prepared and error listeners
            // that each hold this fragment.
            audioPlayer.prepareAndPlay("http://files.example/FileCenter/data/APS/TF/TPO-listening_direction-section.mp3", new DirectionsCompletionListener(this), new DirectionsPreparedListener(this), new DirectionsErrorListener(this), true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (audioPlayer != null) audioPlayer.release();
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        LogUtil.i("onInvisible");
        // After leaving view the player is released, so autoPlayMedia has to run again for the
        // clip to play.
        if (audioPlayer != null) audioPlayer.release();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
