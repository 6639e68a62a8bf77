/*
 * Hold-to-talk button. A long press starts AudioRecorder, whose start notice reaches
 * RecordMessageHandler; the handler shows the VoiceRecorderDialog, sets recording and starts
 * RecordTimerRunnable to count seconds. onTouchEvent follows the finger and switches between send
 * and cancel as it leaves the button plus a vertical slop. On release it reports the file through
 * RecordFinishedListener, deletes it, or shows a too-short notice under 0.6 s. The button,
 * handler, timer thread and dialog listener share recording, seconds and longPressed.
 */
package com.valdeza.toefl.widget.meida;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.toefl.R;

public class AudioRecorderButton extends Button implements
		AudioRecorder.RecordListener {
	/**
	 * 录音滑动容差系数
	 */
	private int dragSlop = 50;

	/**
	 * 按钮状态：按住说话
	 */
	static final int START_RECORDING = 1;
	/**
	 * 按钮状态：松开发送录音
	 */
	static final int SEND_RECORDING = 2;
	/**
	 * 按钮状态：松开取消录音
	 */
	static final int CANCEL_RECORDNG = 3;

	/**
	 * 消息：录音已开始
	 */
	static final int MSG_RECORD_STARTED = 0;
	/**
	 * 消息：录音音量
	 */
	static final int UPDATE_VOLUME = 1;
	/**
	 * 消息：关闭录音弹窗（录音时间太短）
	 */
	static final int CORRUPTED = 2;

	/**
	 * setState ignores a repeat of the current value.
	 */
	private int recordState = START_RECORDING;
	/**
	 * Set true in RecordMessageHandler once the recorder reports its start; the timer thread loops
	 * while it stays true.
	 */
	boolean recording = false;
	/**
	 * 长按标志
	 */
	boolean longPressed;

	VoiceRecorderDialog recordingPopup;
	AudioRecorder audioRecorder;
	/**
	 * Elapsed time in 0.1 s steps, written by the timer thread and read on release; 0.6 is the
	 * shortest length kept.
	 */
	float seconds;

	Runnable recordTimerRunnable = new RecordTimerRunnable(this);

	@SuppressLint("HandlerLeak")
	Handler uiHandler = new RecordMessageHandler(this);

	// 录音完毕接口
	public interface RecordFinishedListener {
		/**
		 * 录音完毕
		 * 
		 * @param seconds
		 *            录音时长
		 * @param filePath
		 *            文件路径
		 */
		void onRecordFinished(float seconds, String filePath);
	}

	// 录音开始接口
	public interface RecordStartListener {
		/**
		 * 开始录音
		 */
		void onRecordStart();
	}

	private RecordFinishedListener finishListener;
	private RecordStartListener startListener;

	public AudioRecorderButton(Context context) {
		this(context, null);
	}

	public AudioRecorderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// dragSlop is replaced by ActivityUtils.dip2px of its initial 50 before any touch uses it.
		dragSlop = ActivityUtils.dip2px(context, dragSlop);
		recordingPopup = new VoiceRecorderDialog(context,
				new RecorderDismissListener(this));
		// The recorder is shared, so the most recently built button becomes its listener.
		audioRecorder = AudioRecorder.getInstance();
		audioRecorder.setRecordListener(this);
		setOnLongClickListener(new RecorderLongClickListener(this));
	}

	public void setAudioFinishRecorderListener(RecordFinishedListener listener) {
		finishListener = listener;
	}

	public void setOnAudioRecorderStartListener(RecordStartListener listener) {
		startListener = listener;
	}

	/**
	 * Posts instead of acting directly, so the dialog and timer start run in RecordMessageHandler.
	 */
	@Override
	public void onRecordStarted() {
		uiHandler.sendEmptyMessage(MSG_RECORD_STARTED);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Fires on every touch event, not only on the first one.
		if (startListener != null) {
			startListener.onRecordStart();
		}
		// 不让父组件拦截事件
		getParent().requestDisallowInterceptTouchEvent(true);

		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Down only changes the label; recording starts from the long-click listener.
			setState(SEND_RECORDING);
			break;
		case MotionEvent.ACTION_MOVE:
			if (recording) {
				// The slop applies only vertically: x has to stay within 0..width and y within
				// -dragSlop..height+dragSlop.
				if (isOutsideBounds(x, y)) {
					setState(CANCEL_RECORDNG);
				} else {
					setState(SEND_RECORDING);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// A short tap never started recording, so it only resets.
			if (!longPressed) {
				resetState();
				return super.onTouchEvent(event);
			}
			// Also covers a long press whose recorder failed to start. A 0.5 s hold gives five
			// ticks, below 0.6, so the file is deleted and the popup closes after 1300 ms.
			if (!recording || seconds < 0.6f) {
				seconds = 0.0f;
				recordingPopup.showTooShort();
				audioRecorder.cancelRecording();
				uiHandler.sendEmptyMessageDelayed(CORRUPTED, 1300);// 录音时间太短则自动消失
			} else {
				// The state at release decides: SEND keeps the file and reports seconds and path,
				// CANCEL deletes it.
				if (recordState == SEND_RECORDING) {
					recordingPopup.dismiss();
					audioRecorder.releaseRecorder();
					if (finishListener != null) {
						finishListener.onRecordFinished(seconds,
								audioRecorder.getOutputPath());// 录音完毕，保存
					}
				} else if (recordState == CANCEL_RECORDNG) {
					recordingPopup.dismiss();
					audioRecorder.cancelRecording();
				}
			}
			// Clearing recording here ends the timer thread's loop.
			resetState();
			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 恢复状态 标志位
	 */
	private void resetState() {
		recording = false;
		longPressed = false;
		seconds = 0;
		setState(START_RECORDING);
	}

	/**
	 * 是否取消录音
	 * 
	 * @return 是否移动到范围外
	 */
	private boolean isOutsideBounds(int x, int y) {
		return x < 0 || x > getWidth() || y < -dragSlop
				|| y > getHeight() + dragSlop;
	}

	/**
	 * Updates text and background only on a change; in SEND the recording popup shows only once
	 * recording has started.
	 */
	final void setState(int state) {
		if (recordState != state) {
			recordState = state;
			switch (state) {
			case START_RECORDING:
				setText(R.string.hold_to_talk);
				setBackgroundResource(R.drawable.btn_general_blue);
				break;
			case SEND_RECORDING:
				setText(R.string.loosen_to_end);
				setBackgroundResource(R.drawable.btn_general_blue_pressed);
				if (recording) {
					recordingPopup.showRecording();
				}
				break;
			case CANCEL_RECORDNG:
				setText(R.string.loosen_to_cancel);
				setBackgroundResource(R.drawable.btn_general_blue_pressed);
				recordingPopup.showCancel();
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Reports only when at least 0.6 s was counted; otherwise it does nothing.
	 */
	public void finishRecording() {
		if (seconds >= 0.6f) {
			recordingPopup.dismiss();
			audioRecorder.releaseRecorder();
			if (finishListener != null) {
				finishListener.onRecordFinished(seconds,
						audioRecorder.getOutputPath());// 录音完毕，保存
			}
		}
	}

	/**
	 * Acts only when seconds is above 0 and below 0.6; longer recordings are left as they are.
	 */
	public void cancelRecording() {
		if (seconds < 0.6f && seconds > 0) {
			seconds = 0.0f;
			recordingPopup.showTooShort();
			audioRecorder.cancelRecording();
			uiHandler.sendEmptyMessageDelayed(CORRUPTED, 1300);// 录音时间太短则自动消失
		}
	}

	public void releaseRecorder() {
		audioRecorder.releaseRecorder();
	}
}
