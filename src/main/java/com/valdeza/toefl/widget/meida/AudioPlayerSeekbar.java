/*
 * Custom view that ties a play button, a loading spinner, a seek bar and two time labels to an
 * AudioPlayer. load resets state and starts asynchronous preparation. PreparedListenerWrapper then
 * sets the duration and seek bar range and may start playback, while CompletionListenerWrapper,
 * ErrorListenerWrapper and PlayerCallbackAdapter move the state field between PLAYING, LOADING,
 * STOP and EROOR. During playback a Timer task reads the position every 200 ms on the Timer's
 * thread and posts to SeekbarHandler, which updates the views. The helper classes read and write
 * this view's package fields directly.
 */
package com.valdeza.toefl.widget.meida;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 带进度条的音频播放控件
 */
public class AudioPlayerSeekbar extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{
	/**
	 * False while the user drags the thumb, so timer updates do not move the bar under the finger.
	 */
	boolean progressUpdateEnabled = true;
	
	AudioPlayer player;
	/**
	 * Cleared by each load and set by PreparedListenerWrapper; until then, clicks only show the
	 * spinner.
	 */
	boolean prepared;
	
	/**
	 * 当前播放的位置
	 */
	int currentPosition;
	/**
	 * Duration in ms, set in initProgress; also used as the seek bar maximum.
	 */
	int duration;

	TextView startTimeView;
	TextView totalTimeView;
	SeekBar seekBar;
	FrameLayout playButton;
	ImageView playStateView;
	ImageView loadingView;
	LinearLayout recordingTask;
	
	/**
	 * Created by each load and cancelled in release; startPlayback schedules on it, so load must
	 * run before any playback.
	 */
	private Timer timer;
	/**
	 * Icons follow the state: LOADING and PLAYING show ic_play, STOP, PAUSE and EROOR show
	 * ic_pause, and completion shows ic_replay.
	 */
	PlayState state = PlayState.STOP;
	private String filePath;
	private MediaPlayer.OnCompletionListener completionListener;
	
	Animation rotateAnimation ;
	/**
	 * 只是表示音频文件的路径有异常 不代表打开时有问题
	 */
	public interface ErrorFilePathListener{
		void onFilePathError();
	}
	ErrorFilePathListener errorFilePathListener;
	/**
	 * Shared with the listener helpers; EROOR makes the next click call load again with autoPlay
	 * true.
	 */
	enum PlayState{
		PAUSE,
		LOADING,
		PLAYING,
		STOP,
		EROOR;
	}

	public AudioPlayerSeekbar(Context context) {
		this(context, null);
	}

	/**
	 * Inflates the layout into this view; the play frame sends clicks to onClick, and the
	 * recording task area stops parents from intercepting touches.
	 */
	public AudioPlayerSeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.seekbar_audio_player,
				this);
		totalTimeView = (TextView) findViewById(R.id.time_total);
		startTimeView = (TextView) findViewById(R.id.time_start);
		seekBar = (SeekBar) findViewById(R.id.record_seekbar);
		playStateView = (ImageView) findViewById(R.id.play_state);
		loadingView = (ImageView) findViewById(R.id.loading_progress);
		playButton = (FrameLayout) findViewById(R.id.play);
		playButton.setOnClickListener(this);
		rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_media_rotate);
		
		recordingTask = (LinearLayout) findViewById(R.id.task_recording);
		recordingTask.setOnTouchListener(new SeekbarTouchListener(this));
	}
	
	/**
	 * @param autoPlay 加载完毕后是否自动播放
	 */
	public void load(String filePath, MediaPlayer.OnCompletionListener completionListener,boolean autoPlay){
		// Path and listener are stored first, so a click in EROOR can call load again with them;
		// an empty path sets EROOR and shows a toast without touching the player.
		this.filePath = filePath;
		this.completionListener = completionListener;
		if(TextUtils.isEmpty(filePath)){
			state = PlayState.EROOR;
			ErrorUtil.makeToast(getContext(),
					getContext().getString(R.string.media_is_not_exsit));
			return;
		}
		// With autoPlay, state becomes LOADING, which PreparedListenerWrapper treats as a request
		// to start; otherwise state becomes STOP and the view waits for a click.
		if(autoPlay){
			state = PlayState.LOADING;
			playStateView.setImageResource(R.drawable.ic_play);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.startAnimation(rotateAnimation);
		}else{
			state = PlayState.STOP;
			playStateView.setImageResource(R.drawable.ic_pause);
		}
		
		timer = new Timer();
		prepared = false;
		// The AudioPlayer is reused across loads; prepareAndPlay resets it or recreates its
		// MediaPlayer.
		if(player == null){
			player = new AudioPlayer();
		}
		if (!TextUtils.isEmpty(filePath)) {
			player.setCallback(new PlayerCallbackAdapter(this));
			// AudioPlayer always gets autoPlay false; this view's own autoPlay goes to
			// PreparedListenerWrapper, which decides whether to start.
			player.prepareAndPlay(filePath, new CompletionListenerWrapper(this,completionListener),new PreparedListenerWrapper(this,autoPlay),new ErrorListenerWrapper(this), false);
		}else{
			if(errorFilePathListener != null){
				errorFilePathListener.onFilePathError();
			}
		}
	}
	
	/**
	 * Runs from PreparedListenerWrapper because getDuration is only valid after preparation; a
	 * 95000 ms clip gives the bar a max of 95000 and the progress resets to 0.
	 */
	final void initProgress() {
			duration = player.getMediaPlayer().getDuration();
			currentPosition = 0;
			startTimeView.setText(TimeUtil.changeTimeToMMss(0));
			totalTimeView.setText(TimeUtil.changeTimeToMMss(duration));
			seekBar.setMax(duration);
			seekBar.setProgress(0);
			seekBar.setOnSeekBarChangeListener(this);
	}

	/**
	 * A field, so it is bound to the thread that builds the view; ProgressTimerTask posts to it
	 * from the Timer thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new SeekbarHandler(this);
	
	/**
	 * Acts on the current state: PAUSE resumes from the saved position, PLAYING pauses, LOADING
	 * drops the spinner and goes to STOP, STOP plays from 0, and EROOR reloads with autoPlay.
	 * Before preparation, PAUSE, PLAYING and STOP clicks only switch to LOADING.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play:
			switch (state) {
			// 暂停状态下 继续播放
			case PAUSE:
				if(!beginLoadingIfNotPrepared()){
					startPlayback(currentPosition);
				}
				break;
			case PLAYING:
				if(!beginLoadingIfNotPrepared()){
					// 暂停播放
					player.pause();
					// The position is saved so the next PAUSE click seeks back to it.
					currentPosition = player.getCurrentPosition();
					cancelProgressTask();
					state = PlayState.PAUSE;
					playStateView.setImageResource(R.drawable.ic_pause);
				}
				break;
			case LOADING:
				// 停止加载
				loadingView.clearAnimation();
				// Preparation itself goes on; when it ends, playback still starts if the load was
				// made with autoPlay.
				state = PlayState.STOP;
				playStateView.setImageResource(R.drawable.ic_pause);
				loadingView.setVisibility(View.GONE);
				break;
			case STOP:
				if(!beginLoadingIfNotPrepared()){
					//从开始位置播放
					currentPosition = 0;
					seekBar.setProgress(currentPosition);
					startPlayback(0);
				}
				break;
			case EROOR:
				load(filePath, completionListener, true);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns true when the caller has to wait: it sets LOADING so PreparedListenerWrapper will
	 * start at position 0 once ready. When prepared, it only stops the spinner and returns false.
	 */
	private boolean beginLoadingIfNotPrepared(){
		if(!prepared){
			// 开始加载文件
			state = PlayState.LOADING;
			loadingView.setVisibility(View.VISIBLE);
			loadingView.startAnimation(rotateAnimation);
			playStateView.setImageResource(R.drawable.ic_play);
			return true;
		}else{
			loadingView.clearAnimation();
			return false;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		progressUpdateEnabled = false;
	}
	/**
	 * Playback restarts from the dragged position whatever the previous state was, so dragging
	 * while paused resumes play.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		progressUpdateEnabled = true;
		currentPosition = seekBar.getProgress();
		startPlayback(currentPosition);
	}

	public void setErrorFilePathListener(ErrorFilePathListener errorFilePathListener) {
		this.errorFilePathListener = errorFilePathListener;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	/**
	 * The old progress task is cancelled before a new one is scheduled, so only one task posts
	 * updates; seeking to 30000, for example, restarts at 30 s, and the label then advances every
	 * 200 ms.
	 */
	final void startPlayback(int position) {
		cancelProgressTask();
		if(player == null){
			player = new AudioPlayer();
		}
		
		player.seekTo(position);
		player.startPlayback();
		progressTimerTask = new ProgressTimerTask();
		timer.schedule(progressTimerTask, 200, 200);// 0.2s刷新音频播放进度条
		this.state = PlayState.PLAYING;
		playStateView.setImageResource(R.drawable.ic_play);
	}
	
	private ProgressTimerTask progressTimerTask;
	/**
	 * Cancelling the task stops its future runs, while the Timer stays usable for the next task.
	 */
	final void cancelProgressTask(){
		if (progressTimerTask != null) {
			progressTimerTask.cancel();
		}
	}
	// 播放进度
	@SuppressLint("HandlerLeak")
	class ProgressTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer thread and only posts a message; the view changes are left to
			// SeekbarHandler.
			currentPosition = player.getCurrentPosition();
			if (currentPosition <= duration) {
				Message message = handler.obtainMessage();
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}
	
	/**
	 * player is kept non-null, so a later load reuses it and prepareAndPlay recreates the released
	 * MediaPlayer; load also makes a new timer.
	 */
	public void release(){
		cancelProgressTask();
		if(player != null){
			player.stop();
			player.release();
		}
		if(timer != null){
			timer.cancel();
		}
	}
}
