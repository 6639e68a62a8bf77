/*
 * Result list for speaking tasks, with playback of each recorded answer. setTopicItems must come
 * first: it stores the groups, adds one PlayInfo per group in the same order, and creates the
 * Timer. getView binds titles, times and play state from the PlayInfo at each position and
 * attaches a SpeakPlayClickListener. startPlaying plays the entry at playingIndex and schedules a
 * PlayProgressTask that records the player position each second and messages the handler. release
 * stops the timer and frees the players.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.toefl.question.PlayInfo;
import com.valdeza.toefl.ui.activity.topic.SubjectGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ToeflQuestionResultSpeakAdapter extends BaseAdapter {
    private static final String TAG = ToeflQuestionResultSpeakAdapter.class.getSimpleName();
    private List<SubjectGroup> topicItems = new ArrayList<SubjectGroup>();
    List<PlayInfo> playInfos = new ArrayList<PlayInfo>();
    /**
     * Index into playInfos of the entry being played, -1 until one is chosen. startPlaying and
     * PlayProgressTask read it, so it must point at a valid entry before playback starts.
     */
    int playingIndex = -1;
    private Context context;
    private Timer timer;

    @Override
    public Object getItem(int position) {
        return getTopicItem(position);
    }

    public ToeflQuestionResultSpeakAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adds PlayInfos to the existing list rather than replacing it; for example, three groups add
     * three entries.
     */
    public void setTopicItems(List<SubjectGroup> topicItems) {
        this.topicItems = topicItems;
        for (int i = 0; i < topicItems.size(); i++) {
            PlayInfo info = new PlayInfo();
            playInfos.add(info);
        }
        timer = new Timer();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final PlayInfo info = playInfos.get(position);
        final SubjectGroup subjectGroup = topicItems.get(position);
        SpeakViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_topic_report_speak, parent, false);
            viewHolder = new SpeakViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SpeakViewHolder) convertView.getTag();
        }

        // Only the first question of a group decides the header; a missing user answer hides the
        // recording controls.
        if (TextUtils.isEmpty(subjectGroup.questions.get(0).uAnswer)) {
            viewHolder.recordingLayout.setVisibility(View.GONE);
        } else {
            viewHolder.recordingLayout.setVisibility(View.VISIBLE);
        }
        // An ipid below 2 picks the independent-task title and anything else the integrated one
        // (for example, ipid 1 versus 3). The number itself fills the string.
        if (subjectGroup.questions.get(0).attr.ipid < 2) {
            viewHolder.titleView.setText(parent.getContext().getString(R.string.independent_task_position, "" + subjectGroup.questions.get(0).attr.ipid));
        } else {
            viewHolder.titleView.setText(parent.getContext().getString(R.string.integrated_position, "" + subjectGroup.questions.get(0).attr.ipid));
        }
        viewHolder.totalCountView.setText(context.getString(R.string.current_question_time, TimeUtil.secToTimeString(subjectGroup.utime, ISATApplication
                .getInstance().getAppContext())));
        viewHolder.rightCountView.setText(context.getString(R.string.exercies_report_stand_time, TimeUtil.secToTimeString(subjectGroup.totalTime, ISATApplication.getInstance().getAppContext())));
        // The maximum is set before the progress, so the progress is clamped against this row's
        // total rather than a recycled row's.
        viewHolder.playProgressBar.setMax(info.total);
        // PLAYING shows ic_play, PAUSE and STOP show ic_pause, and EROOR and COMPLETE show
        // ic_replay; any other state leaves the icon from the recycled row.
        switch (info.playState) {
            case EROOR:
                viewHolder.playStateIcon.setImageResource(R.drawable.ic_replay);
                break;
            case PAUSE:
                viewHolder.playStateIcon.setImageResource(R.drawable.ic_pause);
                break;
            case PLAYING:
                viewHolder.playStateIcon.setImageResource(R.drawable.ic_play);
                break;
            case STOP:
                viewHolder.playStateIcon.setImageResource(R.drawable.ic_pause);
                break;
            case COMPLETE:
                viewHolder.playStateIcon.setImageResource(R.drawable.ic_replay);
                break;
            default:
                break;
        }
        viewHolder.totalTimeView.setText(TimeUtil.changeTimeToMMss(info.total));
        viewHolder.startTimeView.setText(TimeUtil.changeTimeToMMss(info.progress));
        viewHolder.playProgressBar.setProgress(info.progress);
        // A new listener on each bind captures this position's PlayInfo and holder, so a recycled
        // row never acts on the item it showed before.
        viewHolder.playStateIcon.setOnClickListener(new SpeakPlayClickListener(this, info, viewHolder, position, subjectGroup));
        return convertView;
    }

    class SpeakViewHolder {
        TextView titleView;
        TextView totalCountView;
        TextView rightCountView;
        ProgressBar playProgressBar;
        private TextView startTimeView;
        ImageView playStateIcon;
        private TextView totalTimeView;
        private LinearLayout recordingLayout;

        public SpeakViewHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.title);
            totalCountView = (TextView) convertView.findViewById(R.id.tv_total_number);
            rightCountView = (TextView) convertView.findViewById(R.id.tv_total_right_number);
            playProgressBar = (ProgressBar) convertView.findViewById(R.id.play_progress);
            startTimeView = (TextView) convertView.findViewById(R.id.time_start);
            totalTimeView = (TextView) convertView.findViewById(R.id.time_total);
            playStateIcon = (ImageView) convertView.findViewById(R.id.play_state);
            recordingLayout = (LinearLayout) convertView.findViewById(R.id.task_recording);
        }
    }

    @Override
    public int getCount() {
        return topicItems.size();
    }

    public SubjectGroup getTopicItem(int position) {
        return topicItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Requires info.mediaPlayer to be ready and playingIndex to be set. Seeking to the saved
     * progress makes a paused answer resume where it stopped.
     */
    public void startPlaying(PlayInfo info) {
        info.mediaPlayer.seekTo(info.progress);
        info.mediaPlayer.start();
        info.playState = PlayInfo.PlayState.PLAYING;
        // A TimerTask can be scheduled only once, so each start needs a new task. Only the newest
        // is kept in playTask, so an older one keeps running unless cancelPlayTask ran first.
        playTask = new PlayProgressTask();

        timer.schedule(playTask, 1000, 1000);
        playInfos.get(playingIndex).playState = PlayInfo.PlayState.PLAYING;
    }

    private PlayProgressTask playTask;

    final void cancelPlayTask() {
        if (playTask != null) {
            playTask.cancel();
        }
    }

    @SuppressLint("HandlerLeak")
    class PlayProgressTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's thread, so it only stores the position and leaves view updates
            // to the handler through message 1.
            MediaPlayer mPlayer = playInfos.get(playingIndex).mediaPlayer;
            playInfos.get(playingIndex).progress = mPlayer.getCurrentPosition();
            // Progress past total sends no message (for example, total 30000 with position 30200),
            // though the stored progress is still updated.
            if (playInfos.get(playingIndex).progress > playInfos.get(playingIndex).total) {
                return;
            }
            Message msg = handler.obtainMessage();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * After this the Timer cannot schedule again, so further playback needs another setTopicItems
     * call to create a new Timer.
     */
    public void release() {
        cancelPlayTask();
        timer.cancel();
        for (int i = 0; i < playInfos.size(); i++) {
            if (playInfos.get(i).mediaPlayer != null) {
                playInfos.get(i).mediaPlayer.release();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new RefreshHandler(this);
}
