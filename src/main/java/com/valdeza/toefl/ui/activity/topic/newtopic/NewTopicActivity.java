/*
 * Runs a question session for a QuestionRecord. A ViewPager shows one page per QuestionPageType,
 * and each page points at an entry of the record's detail list through its netPosition. Moving
 * past the last page uploads the current answer and shows a submit dialog, and each answer is also
 * written back into the record's details before its upload. While the screen is resumed, a
 * one-second Timer counts elapsed seconds, starting from the record's usedTime, and posts each
 * count to a TopicMessageHandler that is also registered on MessageBus under 615. The activity
 * also plays page audio, mirrors the system volume in the title icon, and jumps to a question
 * chosen on the answer card.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.valdeza.toefl.Preferences;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.BaseToeflResponse;
import com.valdeza.toefl.model.question.QuestionRecord;
import com.valdeza.toefl.model.question.dto.SubmitAnswerReq;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.model.toefl.question.QuestionFile;
import com.valdeza.toefl.model.toefl.question.SubmitJobReq;
import com.valdeza.toefl.transaction.answerresolution.QuestionDialogManager;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.BaseFragmentActivity;
import com.valdeza.toefl.ui.activity.homework.HwResultActivity;
import com.valdeza.toefl.ui.activity.topic.ReportActivity;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.widget.meida.AudioPlayer;
import com.valdeza.toefl.widget.view.TopicBottomLayout;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_topic_new)
public class NewTopicActivity extends BaseFragmentActivity implements View.OnClickListener, BaseNewQuestionFragment.OnFragmentInteractionListener {

    public static final String TAG = NewTopicActivity.class.getSimpleName();
    @ViewInject(R.id.vp_topic_content)
    ViewPager pager;


    @ViewInject(R.id.layout_topic_main)
    RelativeLayout mainLayout;

    @ViewInject(R.id.layout_topic_bottom)
    TopicBottomLayout bottomLayout;




    /**
     * Created in setupBottomBar; VolumeReceiver reaches the title view through it to swap the
     * sound icon.
     */
    TopicTitleHelper topicController;


    TopicViewPagerAdapter pagerAdapter;

    /**
     * Tracks the current page index that getCurrentPageIndex and getCurrentQuestionId read; it
     * only exists once setupPager has run.
     */
    TopicViewPageChangeListener pageChangeListener;

    QuestionRecord questionRecord;
    NewTopicActivity.VolumeReceiver volumeReceiver;

    AudioManager audioManager;

    ElapsedTimerTask progressTask;
    Timer timer;
    /**
     * 音频播放
     */
    AudioPlayer mediaHelper;

    public QuestionRecord getRecord() {
        return questionRecord;
    }

    /**
     * Returns the same record as getRecord.
     */
    public QuestionRecord getWork() {
        return questionRecord;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // handler is a field initializer, so it already exists at construction, before this
        // registration; onDestroy removes it under the same code.
        MessageBus.registerHandler(615, handler);
        questionRecord = getIntent().getParcelableExtra("question_record");
        registerVolumeReceiver();
        setupPager();
        // setupBottomBar asks pageChangeListener for the current page, and setupPager creates that
        // listener, so the pager has to be set up first.
        setupBottomBar();
    }


    public void setupBottomBar() {
        topicController = new TopicTitleHelper(this, mainLayout);
        topicController.bindTitleBar();
        bottomLayout.updateView(getPageType(getCurrentPageIndex()));
    }


    private void setupPager() {
        pagerAdapter = new TopicViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(questionRecord.mQuestionTypes, questionRecord.mQuestionDetails);
        pageChangeListener = new TopicViewPageChangeListener(pagerAdapter);
        pageChangeListener.setPositionChangeListener(new PageSelectedListener(this));

        pager.addOnPageChangeListener(pageChangeListener);
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(1);
        LogUtil.i(" first position:" + questionRecord.mCurrentPosition);
        pager.setCurrentItem(questionRecord.mCurrentPosition);
        // The count carries on from the record's earlier time. Example: with a usedTime of 90, the
        // first tick sends 91.
        elapsedSeconds = questionRecord.usedTime;
    }



    /**
     * Gives the detail index of the current page, or 0 when the page list is null or empty or the
     * current entry is null; getCurrentDetail uses it, so in those cases it falls back to the
     * first detail.
     */
    public int getCurrentQuestionId() {
        return questionRecord.mQuestionTypes == null
                || questionRecord.mQuestionTypes.size() == 0 ||
                questionRecord.mQuestionTypes.get(pageChangeListener.getCurrentPosition()) == null
                ?
                0
                : questionRecord.mQuestionTypes.get(pageChangeListener.getCurrentPosition()).netPosition;
    }

    public int getCurrentPageIndex() {
        return pageChangeListener.getCurrentPosition();
    }

    public QuestionDetail getCurrentDetail() {
        return questionRecord.mQuestionDetails.get(getCurrentQuestionId());
    }



    public QuestionPageType getPageType(int pageIndex) {
        return questionRecord.mQuestionTypes == null
                || questionRecord.mQuestionTypes.size() == 0 || pageIndex > questionRecord.mQuestionTypes.size() ?
                null : questionRecord.mQuestionTypes.get(pageIndex);
    }

    /**
     * Unlike getPageType, this only checks the record and both lists for null, and then looks up
     * the page's netPosition directly.
     */
    public QuestionDetail getDetailForPage(int pageIndex) {
        return questionRecord == null || questionRecord.mQuestionDetails == null
                || questionRecord.mQuestionTypes == null ?
                null : questionRecord.mQuestionDetails.get(questionRecord.mQuestionTypes.get(pageIndex).netPosition);
    }

    public QuestionDetail getDetailAt(int position) {
        return questionRecord == null || questionRecord.mQuestionDetails == null
                || questionRecord.mQuestionTypes == null ?
                null : questionRecord.mQuestionDetails.get(position);
    }

    /**
     * Writes nothing when the record or its detail list is null.
     */
    public void setDetailAt(int position, QuestionDetail questionDetail) {
        if (questionRecord == null || questionRecord.mQuestionDetails == null) {
            return;
        }
        questionRecord.mQuestionDetails.set(position, questionDetail);
    }


    @Override
    public void onClick(View v) {



    }


    private void registerVolumeReceiver() {
        volumeReceiver = new NewTopicActivity.VolumeReceiver();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // Listens for the volume-change broadcast; the receiver is registered in onCreate and
        // removed in onDestroy.
        registerReceiver(volumeReceiver, filter);
    }



    private class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Only a non-zero music-stream volume is saved under "MEDIA_STREAM", as a string,
                // so muting keeps the last audible level stored.
                if (currVolume > 0) {
            topicController.getTitleView().setRightImageRes2(R.drawable.ic_sound_play);
                    Preferences.getInstance().put("MEDIA_STREAM", String.valueOf(currVolume));
                } else {
            topicController.getTitleView().setRightImageRes2(R.drawable.ic_sound_mute);
                }
            }
        }
    }

    public void jumpToNextQuestion() {
        LogUtil.i("jumpNextQuestion begin submitAnswer " + "第" + getCurrentPageIndex() + "页面 " + "第" + getCurrentQuestionId() + "题 ");
        // jumpToPage treats an index equal to the page count as the end of the session. Example:
        // with 5 pages and page 4 showing, the target 5 calls submitAllTopic instead of moving.
        int targetPositon = getCurrentPageIndex() + 1;
        jumpToPage(targetPositon);
    }



    public void jumpToPage(int pageIndex) {
        // -1 means stay on the current page; the progress that onActivityResult showed is hidden
        // here.
        if (pageIndex == -1) {
            LogUtil.i(" jumpTargetPager dont jump ....");
            hideProgress();
        } else if (pageIndex < questionRecord.mQuestionTypes.size()) {
            LogUtil.i("jumpTargetPager " + pageIndex);
            pager.setCurrentItem(pageIndex);
        } else {
            LogUtil.i("submitAllTopic");
            submitAllTopic();
        }
    }

    public void jumpToQuestion(int positionInData) {
        int targetPageIndex = findPageForQuestion(positionInData);
        LogUtil.i("跳转到指定题目，不是页面 positionInData：" + positionInData + " 页面是：" + targetPageIndex);
        pager.setCurrentItem(targetPageIndex);
        hideProgress();
    }

    /**
     * Returns the first page whose netPosition matches. If none matches, the loop runs to the end
     * and returns the page count. Example: pages with netPositions 0, 0, 1, 2 map question 1 to
     * page 2.
     */
    public int findPageForQuestion(int positionInData) {
        int targetPageIndex = 0;
        for (QuestionPageType type : questionRecord.mQuestionTypes) {
            if (type.netPosition == positionInData) {
                break;
            }
            targetPageIndex++;
        }
        return targetPageIndex;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Progress is shown first, and every branch hides it except the resultCode 2 path, which
        // leaves it on while the submitJob request is pending; finishWithReport is one place that
        // hides it.
        showProgress();
        LogUtil.i("requestCode" + requestCode + " resultCode:" + resultCode);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            int jumpQId = data.getIntExtra("position", -1);
            if (jumpQId > -1) {
                jumpToQuestion(jumpQId);
            } else {
                hideProgress();
            }
        } else if (requestCode == 1 && resultCode == 2) {
            submitJob();
        } else {
            hideProgress();
        }
    }



    /**
     * soundType is used as a page index to look up the detail. With no filePath, the loop keeps
     * the path of the last file whose busiType is 3 and puts the file-server prefix in front of
     * it, and a detail with queType 13 also gets a completion listener for that page. An explicit
     * filePath skips the scan and gets no completion listener. When no path results, nothing
     * plays.
     */
    public void playMedia(String filePath, int soundType) {
        if (getDetailForPage(soundType) == null || getDetailForPage(soundType).files == null) {
            return;
        }
        if (mediaHelper == null) {
            mediaHelper = new AudioPlayer();
        }
        String realFilePath = "";
        AudioCompletionListener completionListener = null;
        if (TextUtils.isEmpty(filePath)) {
            for (QuestionFile file : getDetailForPage(soundType).files) {
                realFilePath = file.busiType == 3 ? "http://files.example/FileCenter/data/APS/TF/" + file.path : realFilePath;
            }
            if (getDetailForPage(soundType).queType == 13) {
                completionListener = new AudioCompletionListener(this, soundType);
            }
        } else {
            realFilePath = "http://files.example/FileCenter/data/APS/TF/" + filePath;
        }
        LogUtil.i("filePath:" + realFilePath);
        if (!TextUtils.isEmpty(realFilePath)) {
            mediaHelper.prepareAndPlay(realFilePath, completionListener,
                    new PlayerPreparedListener(this), new PlayerErrorListener(this), true);
        }
    }


    /**
     * Stops and releases the player; the field still holds the instance afterwards.
     */
    public void releaseMedia() {
        if (mediaHelper != null) {
            mediaHelper.stop();
            mediaHelper.release();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialogs, releases the media and removes both the MessageBus handler and
        // the volume receiver, so none of them outlives the activity.
        QuestionDialogManager.getInstance().dismissDialogs();
        releaseMedia();
        MessageBus.unregisterHandler(615, handler);
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }

    }


    /**
     * 上传当前页答案并显示提交对话框
     */
    public void submitAllTopic() {
        // Topic records just finish. Other records upload the current page's answer, taken from
        // its fragment, and then show the submit dialog, whose confirm listener continues the
        // flow.
        if (!QuestionHtmlHelper.getInstance().isTopicRecord(questionRecord)) {
            uploadAnswer(pagerAdapter.obtainFragment(getCurrentPageIndex()).getSubmitAnswerReq(), getCurrentPageIndex());
            QuestionDialogManager.getInstance().showSubmitDialog(this, questionRecord, new SubmitConfirmListener(this));
        } else {
            finish();
        }
    }


    public void uploadAnswer(SubmitAnswerReq submitAnswerReq, int currentPosition) {
        if (submitAnswerReq == null) {
            LogUtil.e("uploadAnswer submitAnswerReq is null");
            return;
        }
        // The local copy is updated before the asynchronous request, so the record's details hold
        // the answer even if the request fails.
        saveAnswerLocally(submitAnswerReq, currentPosition);
        LogUtil.i("提交单题答案 answer" + "   currentPosition:" + currentPosition);
        ApiClient.getInstance().requestAsync("answer", submitAnswerReq, new SimpleResponseCallback(this), BaseToeflResponse.class);
    }

    private void saveAnswerLocally(SubmitAnswerReq submitAnswerReq, int currentPosition) {
        final int netPosition = getPageType(currentPosition).netPosition;
        QuestionDetail question = getDetailAt(netPosition);
        if (question != null) {
            // ansType 0 marks an empty answer and 1 marks any non-empty one.
            if (TextUtils.isEmpty(submitAnswerReq.ans)) {
                question.ansType = 0;
            } else {
                question.ansType = 1;
            }
            question.uAnswer = submitAnswerReq.ans;
            setDetailAt(netPosition, question);
        }

    }

    public void submitJob() {
        // Only the work id is sent to "commitJob"; the reply goes to UploadResponseCallback.
        SubmitJobReq submitJobRequest = new SubmitJobReq();
        submitJobRequest.workId = String.valueOf(questionRecord.wkId);
        ApiClient.getInstance().requestAsync("commitJob", submitJobRequest, new UploadResponseCallback(this), BaseToeflResponse.class);
    }

    final void finishWithReport() {
        hideProgress();
        // For wkType "56" a confirm dialog is shown and the activity stays open; other types open
        // ReportActivity with the record and finish this screen.
        if (questionRecord.wkType.equals("56")) {
            QuestionDialogManager.getInstance().showConfirmDialog(this, R.string.login_web_view_report);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, ReportActivity.class);
            intent.putExtra("question_record", questionRecord);
            startActivity(intent);
            finish();
        }
    }

    final void openHomeworkResult() {
        // Passes wkId, jobName and subjects to HwResultActivity and finishes this screen.
        Intent intent = new Intent();
        intent.setClass(this, HwResultActivity.class);
        intent.putExtra("wkId", questionRecord.wkId);
        intent.putExtra("jobName", questionRecord.jobName);
        intent.putExtra("subjects", questionRecord.subjects);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("onPause");
        if (mediaHelper != null) {
            mediaHelper.pause();
        }
        // Stopping the timer on pause keeps time from counting while the screen is not in front;
        // onResume starts a fresh timer.
        cancelTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("onResume");
        if (mediaHelper != null) {
            mediaHelper.resume();
        }
        // The bottom bar is refreshed from the current page's type on every resume, and skipped
        // when there is no page type.
        if (bottomLayout != null && getPageType(getCurrentPageIndex()) != null) {
            bottomLayout.updateView(getPageType(getCurrentPageIndex()));
        }
        startTimers();
    }


    //----------------------定时器相关方法------------------------------
    public void cancelTimers() {
        if (timer != null) {
            timer.cancel();
        }

        if (progressTask != null) {
            progressTask.cancel();
        }

    }


    /**
     * A cancelled java.util.Timer cannot schedule again, so a new Timer and task replace any old
     * ones. The task first runs one second after scheduling and then every second.
     */
    public void startTimers() {
        if (progressTask != null) {
            progressTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        progressTask = new ElapsedTimerTask();
        timer.schedule(progressTask, 1000, 1000);


    }




    /**
     * 耗时计时器
     */
    class ElapsedTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's own thread; the count reaches the handler in a message with what
            // 20 and the boxed count as obj.
            elapsedSeconds++;
            handler.sendMessage(handler.obtainMessage(20, elapsedSeconds));
        }
    }

    /**
     * Although declared down here, as a field initializer it is set at construction, and
     * setupPager later overwrites it with usedTime.
     */
    private int elapsedSeconds = 0;

    Handler handler = new TopicMessageHandler(this);


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is always consumed: topic records close at once and other records get an exit
        // dialog. Other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (QuestionHtmlHelper.getInstance().isTopicRecord(questionRecord)) {
                finish();
            } else {
                QuestionDialogManager.getInstance().showExitDialog(this, questionRecord);
            }
            handled = true;
        }
        return handled ? handled : super.onKeyDown(keyCode, event);
    }
}
