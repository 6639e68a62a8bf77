/*
 * Takes one speaking question through a state machine: the question audio, then a bundled prepare
 * clip, a timed preparation, a bundled speak clip, a timed recording, and finally playback and
 * upload of the take. Playback completions arrive through the listener classes. They either call
 * back into this fragment or start ProgressTimerTask on recordTimer. That task ticks every 50 ms
 * on the timer thread and posts message 2 to RecordingHandler, which updates the UI and advances
 * the state when a limit is reached. RecordingUploadTask sends the take and reports with message 0
 * or 1, and getSubmitAnswerReq turns the uploaded path into a submission.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.speak;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.AppPaths;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.question.dto.SubmitAnswerReq;
import com.valdeza.toefl.model.set.IFile;
import com.valdeza.toefl.model.set.dto.FileReq;
import com.valdeza.toefl.model.set.dto.FileResp;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.model.toefl.question.QuestionFile;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.widget.meida.AudioPlayer;
import com.valdeza.toefl.widget.meida.AudioPlayerSeekbar;
import com.valdeza.toefl.widget.meida.AudioRecorder;

import java.io.File;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 口语录音题：播放题目、准备、录音并上传答案
 */
public class NewSpeakTaskRecordingFagment extends BaseNewQuestionFragment implements View.OnClickListener{
    
    protected static final String TAG = NewSpeakTaskRecordingFagment.class.getSimpleName();

    @ViewInject(R.id.task_title)
    TextView taskTitle;

    @ViewInject(R.id.time_start)
    TextView timeStart;

    @ViewInject(R.id.time_total)
    TextView timeTotal;

    @ViewInject(R.id.task_record)
    TextView recordButton;

    @ViewInject(R.id.task_reset_upload)
    TextView resetUploadButton;

    @ViewInject(R.id.task_recording)
    LinearLayout recordingLayout;

    @ViewInject(R.id.btn_continue)
    Button continueButton2;

    @ViewInject(R.id.record_progress)
    ProgressBar recordProgress;

    @ViewInject(R.id.player_seekbar)
    AudioPlayerSeekbar playerSeekbar;

    @ViewInject(R.id.tv_reading_paper)
    WebView readingPaper4;

    /**
     * When true, the end of the prompt shows the saved answer instead of starting preparation, and
     * uploadRecording returns without uploading.
     */
    boolean hasAnswer;
    /**
     * When false, the continue button is hidden during preparation and recording.
     */
    boolean showContinueButton=true;

    /**
     * Stage of the question; onClick and RecordingHandler branch on it to decide what continue
     * does and which counter a tick advances.
     */
    enum RecordState {
        QUESTION,
        PREPARE,
        RECORDING,
        RECORD,
        UPLOAD_SUCCESS,
        UPLOAD_FIALED
    }

    private enum TimeTier {
        ONE,
        TWO,
        THREE
    }

    private String timeFormat;

    RecordState state = RecordState.QUESTION;
    /**
     * Current clock task; a new instance is made for each phase because a cancelled TimerTask
     * cannot be scheduled again.
     */
    ProgressTimerTask progressTask;
    /**
     * Timer thread that runs progressTask; cancelTimer stops only the task, so this thread stays
     * usable until it is cancelled and set to null.
     */
    Timer recordTimer;

    // recording
    private boolean hasRecorded;

    AudioRecorder recorder;
    private boolean uploaded;
    TimeTier level = TimeTier.ONE;


    private AudioPlayer player;

    // millisecond
    int prepareElapsedMs,recordElapsedMs, prepareLimitMs ,recordLimitMs;
    /**
     * Server path of the uploaded take, written on the upload thread and compared with the saved
     * answer in getSubmitAnswerReq.
     */
    private String uploadedAnswer;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a submission only for a new upload: the detail must be loaded, and uploadedAnswer
     * must be non-empty and differ from the saved uAnswer. For example, saved c/d.wav against
     * uploaded c/d.wav gives null, while uploaded e/f.wav gives a request.
     */
    @Override
    public SubmitAnswerReq getSubmitAnswerReq(){
        SubmitAnswerReq submitReq;
        LogUtil.i("已保存答案："+(getQuestionDetail()!=null ? getQuestionDetail().uAnswer : null)+"  当前答案："+uploadedAnswer);
        if(getQuestionDetail()!=null&& !TextUtils.isEmpty(uploadedAnswer)&&(getQuestionDetail().uAnswer==null||!uploadedAnswer.equals(getQuestionDetail().uAnswer))){
            submitReq = new SubmitAnswerReq();
            if(hasRecorded && !TextUtils.isEmpty(uploadedAnswer)){
                submitReq.ans = uploadedAnswer;
            }else{
                submitReq.ans = "";
            }
            submitReq.endTime = TimeUtil.getDateToStringTime(Calendar.getInstance().getTimeInMillis());
            // The start time is the moment loadData last ran, so the span covers the current visit
            // to this page.
            submitReq.startTime = TimeUtil.getDateToStringTime(lazyLoadTime);
            submitReq.queId =String.valueOf(getQuestionDetail().queId);
            submitReq.workId =String.valueOf(workId);
        }else{
            LogUtil.i("直接下一题");
            submitReq = null;
        }
        return submitReq;
    }
    /**
     * Wires the three buttons and starts loading the detail; for two specific work type codes
     * hasAnswer is preset, so the page only replays the stored answer.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LogUtil.i("afterCreate mPositionInView>>A>"+currentPosition);
        recordButton.setOnClickListener(this);
        resetUploadButton.setOnClickListener(this);
        continueButton2.setOnClickListener(this);
        if(activity.getWork().wkType.equals("666")||activity.getWork().wkType.equals("777")){
            hasAnswer = true;
        }

       loadQuestionDetail();
    }

    /**
     * Runs when the page becomes visible: it stamps the start time used by getSubmitAnswerReq,
     * stops the activity's media and shows the question if its detail has already arrived.
     */
    @Override
    protected void loadData() {
        LogUtil.i("lazyLoad "+currentPosition);
        lazyLoadTime = Calendar.getInstance().getTimeInMillis();
        if(activity !=null){
            activity.releaseMedia();
            activity.hideProgress();
        }

        if(getQuestionDetail()!=null){
            showQuestionDetail2(getQuestionDetail());
        }
    }

    /**
     * A detail that arrives while the page is hidden is not shown here; loadData shows it once the
     * page becomes visible.
     */
    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetail) {
        activity.hideProgress();

        if(userVisible){
            showQuestionDetail2(questionDetail);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_recording;
    }

    /**
     * Resets the page for a question: a new player, Timer and recorder, timing limits, the
     * question HTML with its audio, and the playback view when an answer is already saved.
     */
    private void showQuestionDetail2(QuestionDetail questionDetail) {
        if(questionDetail ==null){
            LogUtil.e("questionDetail is null");
        }else{
            // This can run again each time loadData fires on a revisit, so the previous player is
            // released first.
            if(player !=null){
                player.release();
            }
            player = new AudioPlayer();
            timeFormat = getString(R.string.timer_format);
            recordTimer = new Timer();
            recorder = AudioRecorder.getInstance();

            // ipid picks the timing band: below 3 gives 15 s preparation and 45 s recording, 3 or
            // 4 gives 30 s and 60 s, and anything higher gives 20 s and 60 s. For example, ipid 4
            // sets 30000 and 60000.
            if(questionDetail.attr.ipid <3){
                level = TimeTier.ONE;
                prepareLimitMs = 15000;
                recordLimitMs = 45000;
            }else if(getQuestionDetail().attr.ipid <5){
                level = TimeTier.TWO;
                prepareLimitMs = 30000;
                recordLimitMs = 60000;
            }else{
                level = TimeTier.THREE;
                prepareLimitMs = 20000;
                recordLimitMs = 60000;
            }
            recordProgress.setMax(prepareLimitMs);


            // Without question content no question audio starts, so unless an answer is saved the
            // page stays in QUESTION until continue is pressed.
            if(!TextUtils.isEmpty(questionDetail.qContent)){
                QuestionHtmlHelper.getInstance().setupWebView(readingPaper4, getActivity(), questionDetail.queId,workId);
                String html = QuestionHtmlHelper.getInstance().buildQuestionHtml(
                        questionDetail.qContent,
                        "question_directions.html", null);

                readingPaper4.loadDataWithBaseURL("file:///android_asset/question_directions.html", html, "text/html", "utf-8", null);
                //找到题目音频（busiType为3）并播放
                if (questionDetail.files != null) {
                    // Only the first file with busiType 3 is played; when it ends,
                    // RecordingCompletionListener calls onPromptFinished.
                    for (QuestionFile questionFile2 : questionDetail.files) {
                        if(questionFile2.busiType==3){
                            LogUtil.i("playNet>>>>>>>>>>>>>>>>>"+currentPosition+" url:http://www.exam-files.example/FileCenter/data/APS/TF/"+questionFile2.path);
                            player.prepareAndPlay("http://www.exam-files.example/FileCenter/data/APS/TF/"+questionFile2.path, new RecordingCompletionListener(this), null, null, true);
                            break;
                        }
                    }
                }

            }

            //显示录音
            if(!TextUtils.isEmpty(questionDetail.uAnswer)){
                showRecordedAnswer( questionDetail);
            }
        }
    }

    /**
     * Puts the page into its finished state for a stored answer. Timers stop, the flags mark it as
     * recorded, answered and uploaded, and the seekbar loads the answer from the server's upload
     * path.
     */
    private void showRecordedAnswer(QuestionDetail questionDetail) {
        if(recorder == null ){
            recorder = AudioRecorder.getInstance();
        }
        LogUtil.i("显示录音界面：http://www.exam-files.example/FileCenter//data/UPLOAD/"+questionDetail.uAnswer +" ans:"+questionDetail.uAnswer);
        if(playerSeekbar !=null){
            cancelTimer();
            state = RecordState.RECORD;
            hasRecorded = true;
            hasAnswer = true;
            uploaded = true;
            // Re-recording is offered unless isTopicRecord reports true for the current work.
            if(!QuestionHtmlHelper.getInstance().isTopicRecord(activity.getWork())){
                recordButton.setVisibility(View.VISIBLE);
            }
            continueButton2.setVisibility(View.VISIBLE);
            recordingLayout.setVisibility(View.GONE);
            playerSeekbar.setVisibility(View.VISIBLE);
            if(player !=null){
                player.release();
            }
            recorder.releaseRecorder();
            playerSeekbar.load("http://www.exam-files.example/FileCenter//data/UPLOAD/"+questionDetail.uAnswer, null, false);
        }
    }
    /**
     * Continue depends on the state: in QUESTION it ends the prompt, and in PREPARE it cuts
     * preparation short. In RECORDING it stops the take early, and in RECORD it stops all timing
     * and playback, then calls goToNextPage.
     */
    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_continue:
                switch (state) {
                    case QUESTION:
                        onPromptFinished();
                        break;
                    case PREPARE:
                        //点击继续，开始录音
                        startRecording();
                        break;
                    case RECORDING:
                        stopRecording();
                        break;
                    case RECORD:
                        // Both the task and the Timer thread are stopped before moving on.
                        cancelTimer();
                        if (recordTimer != null) {
                            recordTimer.cancel();
                            recordTimer.purge();
                            recordTimer = null;
                        }
                        player.stop();
                        goToNextPage();
                        break;
                }
                break;
            //开始录音
            case R.id.task_record:
                // Re-record: drops playback of the previous take, clears the answered and uploaded
                // flags, and goes straight to RECORDING, skipping preparation; the end of the
                // speak clip then starts the recorder.
                playerSeekbar.release();
                recordButton.setVisibility(View.GONE);
                if(!showContinueButton){
                    continueButton2.setVisibility(View.GONE);
                }
                recordingLayout.setVisibility(View.VISIBLE);
                playerSeekbar.setVisibility(View.GONE);
                uploaded = false;
                hasAnswer = false;
                recordElapsedMs = 0;
                cancelTimer();
                state = RecordState.RECORDING;
                recordProgress.setProgress(0);
                recordProgress.setMax(recordLimitMs);
                timeStart.setText(TimeUtil.changeTimeToMMss(0));
                timeTotal.setText(TimeUtil.changeTimeToMMss(recordLimitMs));
                playSpeakPrompt();
                break;
            case R.id.task_reset_upload:
                LogUtil.i("重新上传");
                uploaded = false;
                activity.showProgress(false);
                runInThread(new RecordingUploadTask());
                break;
        }
    }
    /**
     * 停止计时、播放和录音
     */
    private void updateQuestionHeader() {
        // Runs when the page is hidden or its view destroyed, so no clock, audio or recording
        // outlives it. The Timer is nulled because a cancelled Timer cannot be reused;
        // RecordCompletionListener builds a new one.
        cancelTimer();
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer.purge();
            recordTimer = null;
        }

        if (player != null) {
            player.release();
        }

        if(playerSeekbar != null){
            playerSeekbar.release();
        }

        if (recorder != null) {
            recorder.cancelRecording();
        }
    }
    /**
     * Ends the question stage. With a stored answer it shows that answer, or a toast if the detail
     * has none; otherwise it enters PREPARE and plays the prepare clip, whose end starts the 50 ms
     * clock.
     */
    final void onPromptFinished() {
        player.release();
        if (hasAnswer) {
            state = RecordState.RECORD;
            recordButton.setVisibility(View.GONE);
            continueButton2.setVisibility(View.VISIBLE);
            recordingLayout.setVisibility(View.GONE);
            playerSeekbar.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(getQuestionDetail().uAnswer)){
                playerSeekbar.load("http://www.exam-files.example/FileCenter//data/UPLOAD/"+getQuestionDetail().uAnswer, null, false);
            }else{
                ErrorUtil.makeToast(getContext(), "学生录音答案不存在！");
            }
        } else {
            recordingLayout.setVisibility(View.VISIBLE);
            taskTitle.setVisibility(View.VISIBLE);
            taskTitle.setText(R.string.prepare_your_response);
            state = RecordState.PREPARE;
            if(!showContinueButton){
                continueButton2.setVisibility(View.GONE);
            }
            timeStart.setText(TimeUtil.changeTimeToMMss(0));
            timeTotal.setText(TimeUtil.changeTimeToMMss(prepareLimitMs));
            playPreparePrompt();
        }
    }

    /**
     * 点击继续，开始录音
     */
    final void startRecording() {
        // Enters RECORDING either on continue or when the preparation clock reaches its limit; the
        // clock stays stopped until the speak clip ends and the recorder reports that it has
        // started.
        player.release();
        cancelTimer();
        state = RecordState.RECORDING;
        taskTitle.setText(R.string.recording);
        recordProgress.setProgress(0);
        recordProgress.setMax(recordLimitMs);
        timeStart.setText(TimeUtil.changeTimeToMMss(recordElapsedMs));
        timeTotal.setText(TimeUtil.changeTimeToMMss(recordLimitMs));
        playSpeakPrompt();
    }

    /**
     * Finishes a take, either on continue or when the recording clock reaches its limit, then
     * plays the local file in the seekbar and uploads it.
     */
    final void stopRecording() {
        hasRecorded = true;
        cancelTimer();
        state = RecordState.RECORD;
        recordButton.setVisibility(View.VISIBLE);
        continueButton2.setVisibility(View.VISIBLE);
        recordingLayout.setVisibility(View.GONE);
        playerSeekbar.setVisibility(View.VISIBLE);
        player.release();
        recorder.releaseRecorder();
        playerSeekbar.load(recorder.getOutputPath(), null, false);

        uploadRecording();
    }

    /**
     * Skipped for stored answers. With nothing recorded or no output path it refuses with a toast,
     * after a successful upload it only moves to the next page, and otherwise it runs
     * RecordingUploadTask behind a progress view.
     */
    private void uploadRecording() {
        if (hasAnswer) {
            return;
        }

        if (!hasRecorded || TextUtils.isEmpty(recorder.getOutputPath())) {
            if (isAdded()) {
                ErrorUtil.makeToast(getActivity(), getString(R.string.record_before_upload));
            }
            return;
        }

        if (uploaded) {
            LogUtil.i("上传成功"+uploadedAnswer);
            goToNextPage();
        } else {
            activity.showProgress(false);
            runInThread(new RecordingUploadTask());
        }
    }

    /**
     * Cancels only the task; recordTimer stays alive so the next phase can schedule a new
     * ProgressTimerTask on it.
     */
    final void cancelTimer() {
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    private void playPreparePrompt() {
        LogUtil.i("speakingPrepare 录音前的准备提示，开始准备录音，然后开始计时");
        player.playResource(getActivity(), R.raw.speaking_prepare, new PrepareCompletionListener(this));
    }

    /**
     * The end of the speak clip starts the recorder through RecordCompletionListener; player is
     * created only in showQuestionDetail2, so a null player is rebuilt here.
     */
    private void playSpeakPrompt() {
        //如果为NULL了重新创建
        if(player == null){
            player = new AudioPlayer();
        }
        LogUtil.i( "speakingSpeak playRaw 录音前的提示，然后开始计时");
        player.playResource(getActivity(), R.raw.speaking_speak, new RecordCompletionListener(this));
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        updateQuestionHeader();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        updateQuestionHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 录音上传
     */
    class RecordingUploadTask implements Runnable {
        /**
         * Uploads the recorder's file, turns each returned url into a folder/name answer path, and
         * points the recorder at a file named after the returned recId. It then waits three
         * seconds and reports message 0 when the response code is "1", otherwise message 1.
         */
        @Override
        public void run() {
            FileReq fileReq = new FileReq();
            fileReq.path = recorder.getOutputPath();
            try {
                FileResp uploadRespone = ApiClient.getInstance().upload("http://www.exam-files.example/FileCenter/upload/mo", fileReq, FileResp.class);
                for (IFile ifile : uploadRespone.data) {
                    File oldFile = new File(recorder.getOutputPath());
                    // The last two path segments form the answer: for a/b/c/d.wav, preString
                    // becomes a/b/c and nextString /d.wav, then preString becomes c, giving
                    // c/d.wav; with several files the last one wins.
                    String preString = ifile.url.substring(0, ifile.url.lastIndexOf("/"));
                    String nextString = ifile.url.substring(ifile.url.lastIndexOf("/"), ifile.url.length());
                    preString = preString.substring(preString.lastIndexOf("/") + 1, preString.length());
                    uploadedAnswer = preString + nextString;
                    String oldFileName = AppPaths.audioDir + ifile.recId + ".wav";
                    String newFileName = AppPaths.audioDir + ifile.recId + ".wav";
                    File newFile = new File(newFileName);
                    oldFile.renameTo(newFile);
                    recorder.setOutputPath(newFileName);
                    LogUtil.i("oldfile:"+oldFileName+ " newfile:"+newFileName+" ans:"+uploadedAnswer);
                }
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (uploadRespone.code.equals("1")) {
                    uploaded = true;
                    handler.sendEmptyMessage(0);
                } else {
                    uploaded = false;
                    handler.sendEmptyMessage(1);
                }
            } catch (ExecWithErrorCode e) {
                uploaded = false;
                handler.sendEmptyMessage(1);
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
                uploaded = false;
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Handler() binds to the looper of the thread that creates the fragment; the timer and upload
     * threads reach the UI only through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new RecordingHandler(this);

    /**
     * Runs on the timer thread every 50 ms, adding 50 to the counter of the current phase and
     * posting message 2. For example, a 20000 ms preparation reaches its limit on tick 400.
     */
    class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if (state == RecordState.PREPARE) {
                prepareElapsedMs += 50;
            } else if (state == RecordState.RECORDING) {
                recordElapsedMs += 50;
            }
            Message msgObj = handler.obtainMessage();
            msgObj.what = 2;
            handler.sendMessage(msgObj);
        }
    }

    public NewSpeakTaskRecordingFagment newInstance(int index,
                                                    QuestionDetail questionDetail,
                                                    QuestionPageType questionPageType){
        NewSpeakTaskRecordingFagment fragment = new NewSpeakTaskRecordingFagment();
        Bundle bundle=new Bundle();
        bundle.putInt("currentPoistion",index);
        bundle.putParcelable("questionDetail",questionDetail);
        bundle.putParcelable("questionPageType",questionPageType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
