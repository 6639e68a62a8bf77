/*
 * Records microphone audio to a time-stamped file in AppPaths.audioDir through one shared
 * instance. startRecording checks external storage, creates the directory, configures a
 * MediaRecorder and notifies the RecordListener once recording has begun. releaseRecorder stops
 * the recorder and keeps the file, while cancelRecording also deletes it. getVolumeLevel turns the
 * current amplitude into a small scale for a level meter.
 */
package com.valdeza.toefl.widget.meida;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.text.format.DateFormat;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.AppPaths;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * AudioRecorder:录音封装
 */
public class AudioRecorder {
	private static final String TAG = AudioRecorder.class.getSimpleName();
	private MediaRecorder recorder;
	private String directory = AppPaths.audioDir;
	private boolean recording;
	public RecordListener listener;
	private String outputPath;

	private static AudioRecorder instance;
	/**
	 * Created on the first call and shared by every caller, so only the listener from the latest
	 * setRecordListener is notified.
	 */
	public static AudioRecorder getInstance() {
		if (instance == null) {
			instance = new AudioRecorder();
		}
		return instance;
	}
	
	/**
	 * When storage is not mounted, shows a toast and returns. If prepare or start fails, the
	 * exception is printed and the recorder released, so recording stays false, the listener is
	 * not called, and outputPath still names the chosen file.
	 */
	@TargetApi(10)
	public void startRecording(Context context) throws RuntimeException {
		boolean sdCardExit = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (!sdCardExit) {
			ErrorUtil.makeToast(context, "SD卡不存在！");
			return;
		}
		File dir = new File(directory);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		String fileName = generateFileName();

		File file = new File(directory, fileName);
		// Set before recording starts, so cancelRecording can delete a partial file.
		outputPath = file.getAbsolutePath();

		recorder = new MediaRecorder();
		recorder.setOutputFile(file.getAbsolutePath());
		// 设置音频源与音频格式
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.OutputFormat.AMR_NB);

		try {
			recorder.prepare();
			recorder.start();// 开始录制
			recording = true;
			if(listener!=null){
				listener.onRecordStarted();
			}
		} catch (IllegalStateException | IOException e) {
			e.printStackTrace();
			releaseRecorder();
		}
	}

	private String generateFileName(){
		// The pattern has one-second resolution, so two recordings started in the same second get
		// the same name; hh is the 12-hour field.
		return DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".wav";
	}


	/**
	 *
	 * 分32000个级别，取最接近的按比例分为max级
	 */
	public int getVolumeLevel(int max) {
		// getMaxAmplitude gives the peak since its last call, up to 32767; with max 7, an
		// amplitude of 16384 gives 16384*7/32768+1 = 4 and 32767 gives 7, so results run from 1 to
		// max. When idle, or on any exception, the result is 1.
		if (recording) {
			try {
				return recorder.getMaxAmplitude() * max / 32768 + 1;
			} catch (Exception e) {
			}
		}
		return 1;

	}

	/**
	 * stop is called only while recording; a RuntimeException from it is caught so release still
	 * runs and the field is cleared.
	 */
	public void releaseRecorder() {
		if (recorder != null) {
			if (recording) {
				recording = false;
				try {
					recorder.stop();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * The file is deleted after the recorder lets go of it; getOutputPath returns null until the
	 * next start.
	 */
	public void cancelRecording() {
		releaseRecorder();
		if (outputPath != null) {
			File file = new File(outputPath);
			file.delete();
			outputPath = null;
		}
	}
	
	public interface RecordListener{
		void onRecordStarted();
	}

	public void setRecordListener(RecordListener listener) {
		this.listener = listener;
	}

	public String getOutputPath() {
		return outputPath;
	}

	public void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}
}
