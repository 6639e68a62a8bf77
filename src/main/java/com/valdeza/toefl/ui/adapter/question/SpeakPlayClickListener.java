/*
 * Drives play, pause and replay for one speaking answer row. The first click on a row creates its
 * MediaPlayer and attaches prepared, completion and error listeners that all reach back through
 * this object for the PlayInfo, holder and adapter. Each click first pauses any other row that is
 * playing and makes this row the adapter's playing row. It then acts on the row's play state: STOP
 * and EROOR load the audio and prepare it asynchronously, PAUSE and COMPLETE resume through the
 * adapter, and PLAYING pauses.
 */
package com.valdeza.toefl.ui.adapter.question;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.valdeza.toefl.AppPaths;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.toefl.question.PlayInfo;
import com.valdeza.toefl.ui.activity.topic.SubjectGroup;

import java.io.File;
import java.io.IOException;
import org.xutils.common.util.LogUtil;

class SpeakPlayClickListener implements View.OnClickListener {
    final ToeflQuestionResultSpeakAdapter adapter;
    final PlayInfo playInfo;
    final ToeflQuestionResultSpeakAdapter.SpeakViewHolder holder;
    /**
     * position is this row's index in adapter.playInfos and becomes adapter.playingIndex on click.
     */
    final int position;
    final SubjectGroup sub;
    SpeakPlayClickListener(ToeflQuestionResultSpeakAdapter adapter, PlayInfo playInfo, ToeflQuestionResultSpeakAdapter.SpeakViewHolder holder, int position, SubjectGroup sub) {
        this.adapter = adapter;
        this.playInfo = playInfo;
        this.holder = holder;
        this.position = position;
        this.sub = sub;
    }

    @Override
    public void onClick(View v) {
        // The player is created once per PlayInfo; later clicks reuse it and its listeners.
        if ((null == playInfo.mediaPlayer)) {
            playInfo.mediaPlayer = new MediaPlayer();
            playInfo.mediaPlayer.setOnPreparedListener(
                    new MediaPreparedListener(this));
            playInfo.mediaPlayer.setOnCompletionListener(
                    new MediaCompletionListener(this));
            playInfo.mediaPlayer.setOnErrorListener(
                    new MediaErrorListener(this));
        }
        // The -1 test keeps playInfos.get from being called with -1; another row still playing is
        // paused and marked PAUSE, so only one clip sounds at a time.
        if (adapter.playingIndex != -1
                && adapter.playingIndex != position
                && adapter.playInfos.get(adapter.playingIndex).mediaPlayer.isPlaying()) {
            adapter.playInfos.get(adapter.playingIndex).mediaPlayer.pause();
            adapter.playInfos.get(adapter.playingIndex).playState =
                    PlayInfo.PlayState.PAUSE;

        }
        adapter.playingIndex = position;
        // The adapter's play task is cancelled before the state changes below; PAUSE and COMPLETE
        // reach startPlaying directly, and STOP and EROOR reach it through the prepared listener
        // once loading ends.
        adapter.cancelPlayTask();
        adapter.notifyDataSetChanged();
        switch (playInfo.playState) {
            case STOP:
                holder.playStateIcon
                        .setImageResource(R.drawable.ic_play);
                playInfo.playState =
                        PlayInfo.PlayState.PLAYING;
                adapter.notifyDataSetChanged();
                try {
                    // reset returns a reused player to its idle state so setDataSource can be
                    // called again.
                    playInfo.mediaPlayer.reset();
                    // Only the first question's answer is played. The audio file name is the text
                    // after the last slash, for example "/data/UPLOAD/a/b.mp3" gives "b.mp3". An
                    // empty uAnswer loads nothing, as in the error state.
                    String aPath = sub.questions.get(0).uAnswer;
                    if (TextUtils.isEmpty(aPath)) {
                        break;
                    }
                    String audioName = aPath.substring(aPath.lastIndexOf("/") + 1, aPath.length());
                    // A copy already in AppPaths.audioDir is played from disk; otherwise a remote
                    // address is built from the path.
                    File file = new File(AppPaths.audioDir + audioName);
                    if(file.exists()) {
                        LogUtil.d("播放本地");
                        playInfo.mediaPlayer.setDataSource(
                                AppPaths.audioDir + audioName);
                        // prepareAsync returns at once; MediaPreparedListener then records the
                        // duration and starts playback.
                        playInfo.mediaPlayer.prepareAsync();
                    } else{
                        // Dropping the /data/UPLOAD/ prefix keeps it from appearing twice after
                        // the fixed base string; /data/UPLOAD/a/b.mp3 becomes a/b.mp3 before
                        // ServerConfig.url.
                        String newAPath = com.valdeza.toefl.util.ServerConfig.url("http://media.example/FileCenter//data/UPLOAD/" + aPath.replace("/data/UPLOAD/", ""));
                        playInfo.mediaPlayer.setDataSource(
                                newAPath);
                        playInfo.mediaPlayer.prepareAsync();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // EROOR retries the same loading as STOP, here guarded by the empty check instead of
            // an early break.
            case EROOR:
                holder.playStateIcon
                        .setImageResource(R.drawable.ic_play);
                playInfo.playState =
                        PlayInfo.PlayState.PLAYING;
                adapter.notifyDataSetChanged();
                try {
                    playInfo.mediaPlayer.reset();
                    if(!TextUtils.isEmpty(sub.questions.get(0).uAnswer)) {
                        String aPath = sub.questions.get(0).uAnswer;
                        String audioName = aPath.substring(aPath.lastIndexOf("/") + 1, aPath.length());
                        File file = new File(AppPaths.audioDir + audioName);
                        if (file.exists()) {
                            LogUtil.d("播放本地");
                            playInfo.mediaPlayer.setDataSource(
                                    AppPaths.audioDir + audioName);
                            playInfo.mediaPlayer.prepareAsync();
                        } else {
                            playInfo.mediaPlayer.setDataSource(
                                    com.valdeza.toefl.util.ServerConfig.url("http://media.example/FileCenter//data/UPLOAD/" + aPath.replace("/data/UPLOAD/", "")));
                            playInfo.mediaPlayer.prepareAsync();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case PAUSE:
                holder.playStateIcon
                        .setImageResource(R.drawable.ic_play);
                // Resumes through the adapter from the state kept in playInfo.
                adapter.startPlaying(playInfo);
                break;
            case COMPLETE:
                // Clears the full progress left by the completion listener before restarting.
                playInfo.progress = 0;
                adapter.startPlaying(playInfo);

                break;
            case PLAYING:
                holder.playStateIcon
                        .setImageResource(R.drawable.ic_pause);
                playInfo.mediaPlayer.pause();
                // Saves the paused position in milliseconds, the unit the prepared listener uses
                // for total.
                playInfo.progress =
                        playInfo.mediaPlayer.getCurrentPosition();
                playInfo.playState =
                        PlayInfo.PlayState.PAUSE;
                break;
        }
    }
}
