/*
 * Headphone check page. A single button plays a bundled welcome clip through the page's own
 * AudioPlayer, and later taps toggle pause and resume while an animated speaker image follows the
 * state. The page loads no question detail; its loadData only releases the activity's media and
 * hides progress. The player is released when the view is destroyed or the page goes out of view.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.direction;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.widget.meida.AudioPlayer;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 耳机检测界面
 */
public class NewHeadphonesTestFrament extends BaseNewQuestionFragment implements View.OnClickListener {
    private static final String TAG = NewHeadphonesTestFrament.class.getSimpleName();

    //音频播放播放器
    AudioPlayer audioPlayer;

    //是否已开始播放
    boolean isPlaying;

    //扬声器图片
    @ViewInject(R.id.img_speak)
    ImageView speakImage;

    //扬声器测试button
    @ViewInject(R.id.loudspeaker_test)
    Button speakerTestButton;

    //扬声器播放动画
    AnimationDrawable speakAnimation;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A fresh player is created each time the view is built; onDestroyView releases it.
        audioPlayer = new AudioPlayer();
        speakerTestButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercies_headphones_test;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        audioPlayer.release();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //扬声器测试button点击
            case R.id.loudspeaker_test:
                // isPlaying means playback was started since the page last left view, not that
                // audio is playing now; later taps check audioPlayer.isPlaying() to choose between
                // pause and resume.
                if (!isPlaying) {
                    isPlaying = true;
                    // The speaker image is swapped to anim_speak and cast to AnimationDrawable so
                    // later taps can stop and start it; the raw clip plays with a completion
                    // listener that holds this fragment.
                    speakImage.setImageResource(R.drawable.anim_speak);
                    speakAnimation = (AnimationDrawable) speakImage.getDrawable();
                    audioPlayer.playResource(getActivity(), R.raw.welcome_to_cecetoefl, new HeadphonesCompletionListener(this));
                } else {
                    if (audioPlayer.isPlaying()) {
                        // Example: tap one starts the clip, tap two during playback stops the
                        // animation and pauses, tap three resumes both.
                        speakAnimation.stop();
                        audioPlayer.pause();
                    } else {
                        speakAnimation.start();
                        audioPlayer.startPlayback();
                    }
                }
                break;
        }
    }

    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetail) {
        activity.hideProgress();
    }

    @Override
    protected void loadData() {
        // Overrides the base without calling super, so no lazyLoadTime is recorded and the
        // activity is not asked to play page audio; only the activity's media is released.
        LogUtil.i("lazyLoad " + currentPosition);
        if (activity != null) {
            activity.releaseMedia();
            activity.hideProgress();
        }
    }

    /**
     * Uses the same argument keys BaseNewQuestionFragment.initView reads.
     */
    public NewHeadphonesTestFrament newInstance(int currentPoistion, QuestionDetail questionDetail, QuestionPageType pageType) {
        NewHeadphonesTestFrament fragment = new NewHeadphonesTestFrament();
        Bundle args = new Bundle();
        args.putInt("currentPoistion", currentPoistion);
        args.putParcelable("questionDetail", questionDetail);
        args.putParcelable("questionPageType", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Releases the player when the page leaves view and resets isPlaying, so the next tap starts
     * playback again; playResource makes a new MediaPlayer.
     */
    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        if (audioPlayer != null) audioPlayer.release();
        if (speakAnimation != null) speakAnimation.stop();
        isPlaying = false;
    }
}
