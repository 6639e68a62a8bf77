/*
 * Shows one integrated listening page: the passage is rendered as HTML in a WebView that a script
 * button shows or hides, and the question's listening audio is loaded into a seekbar player.
 * onQuestionDetailLoaded renders the content and then tries to play, and loadData tries again
 * whenever it runs. playAudio loads audio only while the page is visible to the user. The shared
 * MediaPlayerManager is paused and resumed with the fragment, and the seekbar player is released
 * when the page leaves view or the view is destroyed.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.speak;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.model.toefl.question.QuestionFile;
import com.valdeza.toefl.transaction.answerresolution.QuestionDialogManager;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.widget.meida.AudioPlayerSeekbar;
import com.valdeza.toefl.widget.meida.MediaPlayerManager;

import java.util.Calendar;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 综合听力页面
 *
 */
public class NewSpeakTaskIntegratedListeningFragment extends BaseNewQuestionFragment implements
        View.OnClickListener {
    private static final String TAG = NewSpeakTaskIntegratedListeningFragment.class
            .getSimpleName();
    @ViewInject(R.id.player_seekbar)
    AudioPlayerSeekbar playerSeekbar;
    @ViewInject(R.id.tv_reading_paper)
    WebView readingPaper;
    @ViewInject(R.id.task_view_script)
    TextView scriptButton;
    @ViewInject(R.id.bg_listening)
    ImageView listeningBackground;
    @ViewInject(R.id.listening_title)
    TextView listeningTitle;
    @ViewInject(R.id.listening_again)
    TextView listeningAgain;
    @ViewInject(R.id.listening_title)
    protected TextView listeningSubtitle;
    /**
     * Mirrors the script WebView's visibility for onClick and starts false, so the first tap makes
     * the script visible.
     */
    private boolean scriptShown;
    String audioUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_integrated_listening;
    }

    /**
     * 显示题目内容
     *
     * @param questionDetail
     */
    private void showContent(QuestionDetail questionDetail) {
        if (questionDetail == null) {
            LogUtil.e("questionDetail is null");
            return;
        }
        // The WebView is configured with the question and work ids before any HTML is loaded into
        // it.
        QuestionHtmlHelper.getInstance().setupWebView(readingPaper, getActivity(), questionDetail.queId, workId);
        String url = QuestionHtmlHelper.getInstance().buildQuestionHtml(getQuestionDetail().rContent, "read_content.html", null);
        // Using the read_content.html asset as the base URL lets relative references in the
        // generated HTML resolve against the app's assets.
        readingPaper.loadDataWithBaseURL("file:///android_asset/read_content.html", url, "text/html", "utf-8", null);
        // Filled only when the subtitle view is present, using the page type and detail that the
        // activity reports for currentPosition.
        if (listeningSubtitle != null) {
            QuestionDialogManager.getInstance().setQuestionNumberText(listeningSubtitle,
                    activity.getPageType(currentPosition),
                    activity.getDetailForPage(currentPosition));
        }
    }

    /**
     * 播放网络音频
     *
     * @param questionDetail
     */
    private void playAudio(QuestionDetail questionDetail) {
        if (questionDetail == null) {
            LogUtil.e("questionDetail is null");
            return;
        }

        // A page not visible to the user loads nothing and only logs, so this method never starts
        // audio off-screen.
        if (userVisible) {

            // Subject "L" reveals the replay and title labels, "S" reveals the listening
            // background, and any other subject changes no views.
            if ("L".equals(questionDetail.subject)) {
                // 听力
                listeningAgain.setVisibility(View.VISIBLE);
                listeningTitle.setVisibility(View.VISIBLE);
            } else if ("S".equals(questionDetail.subject)) {
                // 口语
                listeningBackground.setVisibility(View.VISIBLE);


            }

            // Takes the first file with busiType 2 as the listening audio. If none exists,
            // audioUrl keeps its earlier value, which starts as an empty string. A null files list
            // is treated as having no files.
            if (questionDetail.files != null) {
                for (QuestionFile file : questionDetail.files) {
                    if (file.busiType == 2) {
                        audioUrl = "http://www.files.example/FileCenter/data/APS/TF/" + file.path;
                        break;
                    }
                }
            }
            LogUtil.i("playPrepare");
            // If no busiType 2 file was found, the URL passed here may still be the empty string.
            playerSeekbar.load(audioUrl, new IntegratedListeningCompletionListener(this), true);
        } else {
            LogUtil.e("isVisible is false");
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.task_view_script:
                // Each tap flips the script between GONE, which takes no layout space, and
                // VISIBLE.
                if (scriptShown) {
                    scriptShown = false;
                    readingPaper.setVisibility(View.GONE);
                } else {
                    scriptShown = true;
                    readingPaper.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        // The shared player resumes before the base onResume runs; in onPause it pauses before the
        // base call.
        MediaPlayerManager.getInstance().resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        MediaPlayerManager.getInstance().pause();
        super.onPause();
    }


    /**
     * Uses none of this fragment's state: it builds a fresh fragment whose arguments carry the
     * position under "currentPoistion", the detail and the page type.
     */
    public NewSpeakTaskIntegratedListeningFragment newInstance(int positionInView, QuestionDetail questionDetail, QuestionPageType questionPageType) {
        NewSpeakTaskIntegratedListeningFragment f = new NewSpeakTaskIntegratedListeningFragment();
        Bundle b = new Bundle();
        b.putInt("currentPoistion", positionInView);
        b.putParcelable("questionDetail", questionDetail);
        b.putParcelable("questionPageType", questionPageType);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LogUtil.i("afterCreate >>>> " + currentPosition);
        loadQuestionDetail();
        // The script button is the only view wired to onClick; every other id falls through to
        // default.
        scriptButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        LogUtil.i("lazyLoad " + currentPosition);
        lazyLoadTime = Calendar.getInstance().getTimeInMillis();
        // With a null activity, media release and progress hiding are skipped, but a loaded detail
        // is still played.
        if (activity != null) {
            activity.releaseMedia();
            activity.hideProgress();
        }
        if (getQuestionDetail() != null) {
            playAudio(getQuestionDetail());
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // This and onDestroyView both release the seekbar player, each guarded against a null
        // view.
        if (playerSeekbar != null) {
            playerSeekbar.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playerSeekbar != null) {
            playerSeekbar.release();
        }
    }

    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetail) {
        LogUtil.i(" downloadSuccess "+questionDetail.toString());
        showContent(questionDetail);
        // playAudio repeats the visibility check, so a detail that arrives for an off-screen page
        // renders its text but loads no audio.
        playAudio(questionDetail);
        activity.hideProgress();
    }
}
