/*
 * Sets up one integrated reading page of the speaking section: it renders the passage as HTML in a
 * WebView, shows the allowed reading time and plays the question's reading audio through an
 * AudioPlayer. Setup runs from loadData and from onQuestionDetailLoaded while the page is visible.
 * A Timer, and a task that posts code 1 to a handler, are prepared during setup. Both are
 * cancelled, and the player released, when the page leaves view or its view is destroyed.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.speak;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.model.toefl.question.QuestionFile;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.widget.meida.AudioPlayer;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 综合阅读页面
 *
 */
public class NewSpeakTaskIntegratedReadingFragment extends BaseNewQuestionFragment implements
        View.OnClickListener {
    private static final String TAG = NewSpeakTaskIntegratedReadingFragment.class
            .getSimpleName();
    @ViewInject(R.id.tv_reading_paper)
    WebView readingPaper;
    AudioPlayer audioPlayer;
    @ViewInject(R.id.reading_time)
    TextView readingTimeView;
    Timer timer;
    int readingSeconds;
    ReadingTimerTask timerTask;
    
    /**
     * The timer task runs on the Timer's own thread and reaches this page only through messages
     * sent to this handler.
     */
    private Handler handler = new IntegratedReadingHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LogUtil.i("afterCreate mPositionInView>>A>" + currentPosition);
        loadQuestionDetail();
    }

    @Override
    protected void loadData() {
        LogUtil.i("lazyLoad " + currentPosition);
        lazyLoadTime = Calendar.getInstance().getTimeInMillis();
        if (activity != null) {
            activity.releaseMedia();
            activity.hideProgress();
        }
        if (getQuestionDetail() != null) {
            setupReading(getQuestionDetail());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown order: the task is cancelled, the player released, and then the Timer is
        // cancelled, purged of cancelled tasks and set to null so a second teardown skips it.
        cancelTimerTask();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // Repeats the teardown in onDestroyView, so leaving the page stops the reading audio and
        // the timer.
        cancelTimerTask();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_speak_task_integrated_reading;
    }


    /**
     * 显示阅读题目内容
     *
     * @param questionDetail
     */
    private void showContent(QuestionDetail questionDetail) {
        if (questionDetail == null) {
            LogUtil.e("questionDetail is null");
            return;
        }

        QuestionHtmlHelper.getInstance().setupWebView(readingPaper, getActivity(), questionDetail.queId, workId);
        String url = QuestionHtmlHelper.getInstance().buildQuestionHtml(questionDetail.rContent,
                "read_content.html", null);
        // The asset base URL lets relative references in the generated HTML load from the app's
        // assets.
        readingPaper.loadDataWithBaseURL("file:///android_asset/read_content.html",
                url, "text/html", "utf-8", null);

    }

    /**
     * 设置阅读题目获取阅读时间，读取音频
     *
     * @param questionDetail
     */
    private void setupReading(QuestionDetail questionDetail) {
        if (questionDetail == null) {
            LogUtil.e("questionDetail is null");
            return;
        }
        // Each call creates a fresh player, Timer and task that overwrite the fields, so teardown
        // acts only on the most recent ones.
        audioPlayer = new AudioPlayer();
        // ipid 3 gets 45 seconds and every other ipid gets 50; the value is formatted through
        // TimeUtil.getTimeToMS into the reading_time label.
        if (getQuestionDetail().attr.ipid == 3) {
            readingSeconds = 45;
        } else {
            readingSeconds = 50;
        }
        readingTimeView.setText(getString(R.string.reading_time, TimeUtil.getTimeToMS(getActivity(), readingSeconds)));
        timer = new Timer();

        timerTask = new ReadingTimerTask();

        // Every file with busiType 1 is sent to prepareAndPlay on the same player, because the
        // loop does not stop at a match; a null files list plays nothing.
        if (questionDetail.files != null) {
            for (QuestionFile file : questionDetail.files) {
                if (file.busiType == 1) {
                    LogUtil.i("playNet");
                    audioPlayer.prepareAndPlay("http://www.files.example/FileCenter/data/APS/TF/" + file.path, new IntegratedReadingCompletionListener(this), null, null, true);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }


    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetail) {
        showContent(questionDetail);
        activity.hideProgress();
        // The content renders whether or not the page is visible, but reading time and audio are
        // set up only for a visible page.
        if (userVisible) {
            setupReading(questionDetail);
        }
    }


    private void cancelTimerTask() {
        // Cancelling the task stops its further runs but leaves the Timer alive; the Timer is
        // cancelled separately in teardown.
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Uses none of this fragment's state: it builds a fresh fragment with the position under
     * "currentPoistion", the detail and the page type as arguments.
     */
    public NewSpeakTaskIntegratedReadingFragment newInstance(int i, QuestionDetail q, QuestionPageType questionPageEnum) {
        NewSpeakTaskIntegratedReadingFragment f = new NewSpeakTaskIntegratedReadingFragment();
        Bundle b = new Bundle();
        b.putInt("currentPoistion", i);
        b.putParcelable("questionDetail", q);
        b.putParcelable("questionPageType", questionPageEnum);
        f.setArguments(b);
        return f;
    }

    class ReadingTimerTask extends TimerTask {

        @Override
        public void run() {
            // obtainMessage takes a pooled Message already targeted at the handler, and code 1
            // tells the handler which action to run.
            Message msg = handler.obtainMessage();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }
}
