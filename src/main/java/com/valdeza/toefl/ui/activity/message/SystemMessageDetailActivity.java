/*
 * Shows one stored message, chosen by the "messageId" extra, in one of three forms: title and text
 * when its url is empty, an audio player when the url contains ".mp3", and otherwise a web page.
 * If the message is missing from LocalMessageStore, a toast is shown and the screen closes. Audio
 * state lives in this activity's fields (playing, animation, player), which it shares with the
 * three listener classes. onPause, onDestroy and the Back key keep the player and WebView in step
 * with the screen.
 */
package com.valdeza.toefl.ui.activity.message;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.util.TimeUtil;
import com.valdeza.lib.widget.webview.ProgressWebView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.message.MessageCenter;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.transaction.message.LocalMessageStore;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.widget.meida.AudioPlayer;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SystemMessageDetailActivity extends BaseActivity implements View.OnClickListener  {
	protected static final String TAG = SystemMessageDetailActivity.class
			.getSimpleName();
	@ViewInject(R.id.layout_title)
	CustomTitleView titleView;
	long messageId;
	@ViewInject(R.id.webview_content)
	ProgressWebView webViewContent;
	@ViewInject(R.id.recorder_play)
	RelativeLayout recorderPlay;
	@ViewInject(R.id.record_bg)
	RelativeLayout recordBg;
	@ViewInject(R.id.recorder_time_anim)
	ImageView recorderTimeAnim;
	@ViewInject(R.id.img_red_dot)
	ImageView redDot;
	@ViewInject(R.id.tv_title)
	TextView tvTitle;
	@ViewInject(R.id.tv_date)
	TextView tvDate;
	@ViewInject(R.id.tv_content)
	TextView tvContent;
	MessageCenter messageCenter;
	/**
	 * True from the first play until AudioCompletionListener clears it. Pausing leaves it true,
	 * which is how toggleAudio tells a paused track from one never started.
	 */
	boolean playing;
	AnimationDrawable animation;
	AudioPlayer player;
	@ViewInject(R.id.recorder_time_value)
	TextView recorderTimeValue;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_system_message_detail);
		x.view().inject(this);
		messageId = getIntent().getLongExtra("messageId", 0);
		try {
			messageCenter = LocalMessageStore.getInstance().getMessage(messageId);
		} catch (ExecWithErrorCode e) {
			LogUtil.e(Log.getStackTraceString(e));
		}
		if(null == messageCenter) {
			ErrorUtil.makeToast(SystemMessageDetailActivity.this, R.string.servicer_abnormal);
			finish();
		}else {
			LocalMessageStore.getInstance().markRead(messageCenter.messageId,
					null);
			if (TextUtils.isEmpty(messageCenter.url)) {
				// With no url and no title the body stays hidden. The date view is made visible
				// only when a date string is present, and a date that fails to parse is only
				// printed.
				if(TextUtils.isEmpty(messageCenter.messageTitle)) {
					tvTitle.setVisibility(View.GONE);
					tvContent.setVisibility(View.GONE);
				}else {
					tvTitle.setVisibility(View.VISIBLE);
					tvContent.setVisibility(View.VISIBLE);
					tvTitle.setText(messageCenter.messageTitle);
					tvContent.setText(messageCenter.messageContent);
					if (!TextUtils.isEmpty(messageCenter.messageDate)) {
						try {
							tvDate.setVisibility(View.VISIBLE);
							tvDate.setText(TimeUtil.generalParseDay(TimeUtil.parseStrInSec2(messageCenter.messageDate).getTime(), this));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				webViewContent.setVisibility(View.GONE);
			}else {
				tvTitle.setVisibility(View.GONE);
				tvContent.setVisibility(View.GONE);
				// Any url containing ".mp3" anywhere, for example "a.mp3?v=2", is treated as
				// audio.
				if(messageCenter.url.contains(".mp3")) {
					LogUtil.i("show mp3");
					showAudioPlayer();
				}else {
					LogUtil.i(" show webview");
					initWebView();
				}
			}
			if (messageCenter.messageType == 5) {
				titleView.setTitleText(R.string.message_system_notification);
			} else if (messageCenter.messageType == 3) {
				titleView.setTitleText(R.string.message_exam_news);
			} else if (messageCenter.messageType == 6) {
				titleView.setTitleText(R.string.message_top_acitivity);
			} else {
				titleView.setTitleText(R.string.message_center);
			}
			titleView
					.setLeftImgButtonClickListener(new SystemBackListener(this));
		}
	}

	/**
	 * Zoom, single-column layout, wide viewport and overview mode let a page wider than the screen
	 * open zoomed out to its full width.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// 设置WebView属性，能够执行Javascript脚本
		WebSettings setting = webViewContent.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setSupportZoom(true);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		webViewContent.loadUrl(messageCenter.url);
		webViewContent.setVisibility(View.VISIBLE);
		// 设置Web视图
		webViewContent.setWebViewClient(new SystemWebViewClient(this));
	}

	/**
	 * Hides the web view, shows the audio panel and starts playback at once through toggleAudio,
	 * which also hides the red dot set just above.
	 */
	private void showAudioPlayer() {
		player = new AudioPlayer();
		webViewContent.setVisibility(View.GONE);
		recordBg.setVisibility(View.VISIBLE);
		recorderPlay.setOnClickListener(this);
		if(messageCenter.isRead == 0) {
			redDot.setVisibility(View.GONE);
		}else {
			redDot.setVisibility(View.VISIBLE);
		}
		toggleAudio();
	}

	// 设置回退
	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history and then finishes the screen; any other key returns
		// false without reaching the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webViewContent.canGoBack()) {
			webViewContent.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webViewContent != null) {
			webViewContent.destroy();
		}
		if (player != null) {
			player.release();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// playing stays true here, so the next tap on the play panel reaches the resume branch of
		// toggleAudio.
		if(player != null) {
			player.pause();
		}
		if (null != animation) {
			animation.stop();
		}
	}
	
	/**
	 * Handles three cases, keyed on playing and player.isPlaying(). The first tap prepares and
	 * plays the url with the three listeners, a tap while playing pauses, and a tap while paused
	 * resumes; the animation follows each. For example, opening the screen, then tap, tap gives
	 * start, pause, resume. After completion playing is false again, so the next tap plays from
	 * the start.
	 */
	private void toggleAudio() {
		if (!TextUtils.isEmpty(messageCenter.url)) {
			if (!playing) {
				playing = true;
				recorderTimeAnim.setImageResource(R.drawable.anim_audio_player);
				animation = (AnimationDrawable) recorderTimeAnim.getDrawable();
				redDot.setVisibility(View.GONE);
				player.prepareAndPlay(messageCenter.url, 
						new AudioCompletionListener(this), new AudioPreparedListener(this), new AudioErrorListener(this), true);
				animation.start();
			} else if (player.isPlaying()) {
				animation.stop();
				player.pause();
			} else {
				animation.start();
				player.resume();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recorder_play:
			toggleAudio();
			break;
		}
	}
}
