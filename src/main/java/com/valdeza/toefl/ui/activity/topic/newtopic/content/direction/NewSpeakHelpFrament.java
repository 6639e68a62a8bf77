/*
 * Runs a speaking practice page with two AudioPlayers: a speaker test that plays a bundled welcome
 * clip, and playback of the user's own recording. The recorder button reports start and finish to
 * SpeakRecordStartListener and SpeakRecordFinishListener. SpeakCompletionListener and
 * RecordCompletionListener reset flags and images when a clip ends, and all four read and write
 * this fragment's package-visible fields. initView creates the players through setupListeners, so
 * it must run before any click or pause. Starting either player from a click pauses the other.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.widget.meida.AudioPlayer;
import com.valdeza.toefl.widget.meida.AudioRecorderButton;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class NewSpeakHelpFrament extends BaseNewQuestionFragment implements View.OnClickListener {

    private static final String TAG = NewSpeakHelpFrament.class.getSimpleName();
    @ViewInject(R.id.audio_recorder)
    AudioRecorderButton audioRecorder;
    @ViewInject(R.id.recorder_play)
    RelativeLayout recorderPlay;
    @ViewInject(R.id.recorder_time_value)
    TextView recorderTimeValue;
    @ViewInject(R.id.img_speak)
    ImageView speakImage;
    @ViewInject(R.id.recorder_time_anim)
    ImageView recorderTimeAnim;
    @ViewInject(R.id.record_bg)
    RelativeLayout recordBg;
    @ViewInject(R.id.loudspeaker_test)
    Button loudspeakerTest;
    AnimationDrawable speakAnimation;
    AnimationDrawable recordAnimation;
    AudioPlayer speakPlayer;
    AudioPlayer recordPlayer;
    /**
     * Path of the last finished recording, set by SpeakRecordFinishListener; while it is empty or
     * null, taps on the play area do nothing.
     */
    String recordPath;
    /**
     * True from the first start of a clip until its completion listener clears it, paused time
     * included; it decides between starting from the beginning and toggling pause.
     */
    boolean speakPlaying;
    boolean recordPlaying;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercies_speaking;
    }


    /**
     * Releases without null checks, so it relies on setupListeners having created both players.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        speakPlayer.release();
        recordPlayer.release();
        audioRecorder.releaseRecorder();
    }

    /**
     * Both players are created here, after the recorder listeners are set; onClick, onPause and
     * onDestroyView all dereference them.
     */
    private void setupListeners() {
        audioRecorder.setAudioFinishRecorderListener(new SpeakRecordFinishListener(this));
        speakPlayer = new AudioPlayer();
        recordPlayer = new AudioPlayer();
        audioRecorder.setOnAudioRecorderStartListener(new SpeakRecordStartListener(this));
        recorderPlay.setOnClickListener(this);
        loudspeakerTest.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recorder_play:
                // Pausing the speaker test first keeps the two clips from sounding together.
                if (speakPlayer.isPlaying()) {
                    speakAnimation.stop();
                    speakPlayer.pause();
                }
                if (!TextUtils.isEmpty(recordPath)) {
                    // The first tap after start or completion plays the file and swaps in the
                    // animated drawable; later taps toggle between pause and resume.
                    if (!recordPlaying) {
                        recordPlaying = true;
                        recorderTimeAnim.setImageResource(R.drawable.anim_record);
                        // The AnimationDrawable is read back from the image view after the
                        // resource is set, because later pause and resume taps stop and start this
                        // same instance.
                        recordAnimation = (AnimationDrawable) recorderTimeAnim.getDrawable();
                        recordPlayer.play(recordPath, new RecordCompletionListener(this));
                    } else {
                        if (recordPlayer.isPlaying()) {
                            recordAnimation.stop();
                            recordPlayer.pause();
                        } else {
                            recordAnimation.start();
                            recordPlayer.resume();
                        }
                    }
                }
                break;
            case R.id.loudspeaker_test:
                if (recordPlayer.isPlaying()) {
                    recordAnimation.stop();
                    recordPlayer.pause();
                }
                // Follows the same pattern as the recording branch: the first tap plays the raw
                // welcome clip, and later taps pause it or resume it through startPlayback.
                if (!speakPlaying) {
                    speakPlaying = true;
                    speakImage.setImageResource(R.drawable.anim_speak);
                    speakAnimation = (AnimationDrawable) speakImage.getDrawable();
                    speakPlayer.playResource(getActivity(), R.raw.welcome_to_cecetoefl, new SpeakCompletionListener(this));
                } else {
                    if (speakPlayer.isPlaying()) {
                        speakAnimation.stop();
                        speakPlayer.pause();
                    } else {
                        speakAnimation.start();
                        speakPlayer.startPlayback();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // Cancels any recording left open before the page comes back into use.
        audioRecorder.cancelRecording();
        super.onResume();

    }

    @Override
    public void onPause() {
        // Pauses both players and stops the animations; the animations are null-checked because
        // each exists only after the first tap of its button.
        speakPlayer.pause();
        recordPlayer.pause();
        if (speakAnimation != null) {
            speakAnimation.stop();
        }
        if (recordAnimation != null) {
            recordAnimation.stop();
        }
        audioRecorder.finishRecording();
        super.onPause();
    }

    @Override
    protected void initView(Bundle saveInstanceSate) {
        super.initView(saveInstanceSate);
        setupListeners();
    }

    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetail) {
        activity.hideProgress();
    }

    /**
     * Instance method that returns a new fragment, not this one; any reader of these arguments
     * must use these exact key strings, currentPoistion spelling included.
     */
    public NewSpeakHelpFrament newInstance(int position, QuestionDetail questionDetail, QuestionPageType questionPageType) {
        NewSpeakHelpFrament newSpeakHelpFrament = new NewSpeakHelpFrament();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPoistion", position);
        bundle.putParcelable("questionDetail", questionDetail);
        bundle.putParcelable("questionPageType", questionPageType);
        newSpeakHelpFrament.setArguments(bundle);
        return newSpeakHelpFrament;
    }

    /**
     * There is no question to fetch here: it asks the activity to release its media and hide
     * progress, and skips both when activity is null.
     */
    @Override
    protected void loadData() {
        LogUtil.i("lazyLoad " + currentPosition);
        if (activity != null) {
            activity.releaseMedia();
            activity.hideProgress();
        }
    }

    /**
     * Null-checked, unlike onDestroyView, so it can run before setupListeners without failing.
     */
    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        if (speakPlayer != null) {
            speakPlayer.release();
        }
        if (recordPlayer != null) {
            recordPlayer.release();
        }
        if (audioRecorder != null) {
            audioRecorder.releaseRecorder();
        }
    }
}
