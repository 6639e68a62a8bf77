/*
 * Plays a recorded explanation of the speaking task type for one question page and labels which
 * task number is playing. The clip comes from a fixed table of six raw audio resources chosen by
 * the question's ipid. Playback starts from loadData when a detail is present, or from
 * onQuestionDetailLoaded while the page is visible to the user. Pausing the fragment pauses the
 * player, and leaving the page or destroying the view releases it.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.speak;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;
import com.valdeza.toefl.ui.activity.topic.newtopic.content.BaseNewQuestionFragment;
import com.valdeza.toefl.widget.meida.AudioPlayer;

import java.util.Calendar;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 每个题目的介绍说明界面
 *
 */
public class NewSpeakTaskExplainFragment extends BaseNewQuestionFragment implements
        View.OnClickListener {

    private static final String TAG = NewSpeakTaskExplainFragment.class
            .getSimpleName();

    @ViewInject(R.id.task_types_playing)
    TextView playingLabel;
    AudioPlayer audioPlayer;
    /**
     * Indexed by ipid minus one, so only ipid values 1 to 6 map to a clip; ipid 4, for example,
     * plays speaking_qtype_4.
     */
    private int[] playRawIds = new int[]{R.raw.speaking_qtype_1,
            R.raw.speaking_qtype_2, R.raw.speaking_qtype_3,
            R.raw.speaking_qtype_4, R.raw.speaking_qtype_5,
            R.raw.speaking_qtype_6};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LogUtil.i("aftertCreate mPositionInView:" + currentPosition + "  isshow:" + this.isVisible());
        loadQuestionDetail();
    }

    @Override
    protected void loadData() {
        LogUtil.i("lazyLoad " + currentPosition);
        // Stamps the load time, then lets the host activity release its own media before playRaw
        // starts this page's clip.
        lazyLoadTime = Calendar.getInstance().getTimeInMillis();
        if (activity != null) {
            activity.releaseMedia();
            activity.hideProgress();
        }
        if (getQuestionDetail() != null) {
            playRaw(getQuestionDetail());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_explain;
    }

    private void showPlayingType(QuestionDetail questionDetail) {
        if (questionDetail == null) {
            LogUtil.e("questionDetail is null");
        } else if (questionDetail.attr.ipid < 3) {
            playingLabel.setText(getString(R.string.independent_task_types_playing, questionDetail.attr.ipid));
        } else {
            playingLabel.setText(getString(R.string.integrated_task_types_playing, questionDetail.attr.ipid));
        }


    }


    /**
     * 播放资源音频
     */
    private void playRaw(QuestionDetail questionDetail) {
        LogUtil.i("initData playRaw ");
        // A new player is created on every call and replaces the field that onPause,
        // onUserInvisible and onDestroyView act on.
        audioPlayer = new AudioPlayer();
        audioPlayer.startPlayback();
        audioPlayer.playResource(getActivity(),
                playRawIds[questionDetail.attr.ipid - 1], new ExplainCompletionListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("onPause");
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }


    @Override
    public void onQuestionDetailLoaded(QuestionDetail questionDetail) {
        showPlayingType(questionDetail);
        // Audio starts here only while userVisible is set; the label is shown either way.
        if (userVisible) {
            // 播放资源
            playRaw(questionDetail);
        }
        activity.hideProgress();
    }

    /**
     * Uses none of this fragment's state: it builds a fresh fragment whose arguments carry the
     * position under "currentPoistion", the question detail and the page type.
     */
    public NewSpeakTaskExplainFragment newInstance(int positionInView, QuestionDetail questionDetail, QuestionPageType questionPageType) {
        NewSpeakTaskExplainFragment f = new NewSpeakTaskExplainFragment();
        Bundle b = new Bundle();
        b.putInt("currentPoistion", positionInView);
        b.putParcelable("questionDetail", questionDetail);
        b.putParcelable("questionPageType", questionPageType);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // The player is released rather than paused, so returning to the page needs a new one from
        // playRaw.
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d("onDestroyView");
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }
}
