/*
 * Second step of password recovery: the user enters a verification code and a new password for an
 * account passed in by the caller, and can ask for the code again. Background runnables call the
 * server synchronously and hand their outcomes to FindPasswordHandler as numbered messages on the
 * UI thread. The key field is shared state: it starts from the intent, a resend replaces it, and
 * the code check sends it. A one-second Timer drives the countdown until onDestroy cancels it.
 */
package com.valdeza.toefl.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.lib.util.StringUtil;
import com.valdeza.lib.util.VerificationUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.BaseEvent;
import com.valdeza.toefl.model.user2.dto.CodeCheckRequest;
import com.valdeza.toefl.model.user2.dto.CodeSendEvent;
import com.valdeza.toefl.model.user2.dto.CodeSendRequest;
import com.valdeza.toefl.model.user2.dto.PwdResetRequest;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.util.ApiClient;

import java.util.Timer;
import java.util.TimerTask;

public class FindPasswordActivity extends BaseActivity {
	private EditText codeInput;
	private EditText passwordInput;
	Button timeButton;
	private Button saveButton;
	private CustomTitleView titleView;
	private String mobile;
	private String key;
	Timer timer;
	/**
	 * Starting value handed to CountdownTask, which copies it into its own field, so changing this
	 * field later does not affect a running countdown.
	 */
	int countdownSeconds  = 120;

    @SuppressLint("HandlerLeak")
	private Handler handler = new FindPasswordHandler(this);

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword);
		codeInput = (EditText) findViewById(R.id.find_auth_code);
		passwordInput = (EditText) findViewById(R.id.find_new_password);
		titleView = (CustomTitleView) findViewById(R.id.find_title);
		titleView.setLeftImgButtonClickListener(new FindPasswordCloseListener(this));
        titleView.setTitleText(R.string.forget_password);
		saveButton = (Button) findViewById(R.id.find_save);
		saveButton.setOnClickListener(new FindPasswordSubmitClickListener(this));
		timeButton = (Button) findViewById(R.id.find_time);
        timeButton.setOnClickListener(new FindPasswordSendCodeClickListener(this));
		Intent intent = getIntent();
		mobile = intent.getStringExtra("mobile");
		key = intent.getStringExtra("key");
		// Without both extras the screen closes. mobile is the account the code goes to, which
		// SendCodeTask treats as either an email or a phone number, and key is what the code check
		// sends.
		if(mobile == null || key == null) {
			finish();
		}
		// 每秒执行一次倒计时
		timer = new Timer();
		// The first tick comes after one second, then one every second. Each tick only posts a
		// CountdownRunnable to the UI thread, so the Timer thread itself never touches views.
		timer.schedule(new CountdownTask(countdownSeconds), 1000, 1000);
	}

    class CountdownTask extends TimerTask {
        FindPasswordActivity activity = FindPasswordActivity.this;
        int seconds;
        public CountdownTask(int seconds) {
			this.seconds = seconds;
		}

		@Override
		public void run() {
            runOnUiThread(new CountdownRunnable(this));
		}
	}
	class SendCodeTask implements Runnable {
		@Override
		public void run() {
			CodeSendRequest request = new CodeSendRequest();
			// Email accounts are sent as type 2 and anything else as type 1.
			if(StringUtil.isEmail(mobile)) {
				request.type = 2;
			}else {
				request.type = 1;
			}
			request.account = mobile;
			request.busiType = "BUSI-PWD-RESET";
			CodeSendEvent event = ApiClient.getInstance().requestMoSync("user/verifyCodeSend", request,
					CodeSendEvent.class);
			if (event != null) {
				if (event.rtnCode == 1) {
					// The new key replaces the one from the intent, so the next code check uses
					// the key from this latest send.
					key = event.key;
					handler.sendEmptyMessage(3);

				} else {
					handler.sendMessage(handler.obtainMessage(4, event.rtnMsg));
				}
			} else {
				// With no response at all, message 4 carries a null obj; the server-rejection
				// branch above carries rtnMsg instead.
				handler.sendMessage(handler.obtainMessage(4));
			}
		}
	}

	class ResetPasswordTask implements Runnable {
		@Override
		public void run() {
			CodeCheckRequest request = new CodeCheckRequest();
			request.key = key;
			request.code = codeInput.getText().toString();
			CodeSendEvent event = ApiClient.getInstance().requestMoSync("user/verifyCodeCheck", request,
					CodeSendEvent.class);
			if (event != null) {
				if (event.rtnCode == 1) {
					String password = passwordInput.getText().toString();
					// The password is validated only after the server has accepted the code, so a
					// bad password is reported after a successful check.
					if (!VerificationUtil.validePassword(password)) {
						showMessage(ErrorUtil.getErrorText(FindPasswordActivity.this, R.string.login_pwd_error));
						return;
					}
					PwdResetRequest request2 = new PwdResetRequest();
					// The reset sends the key returned by the code check, not the stored key
					// field.
					request2.key = event.key;
					request2.pwd = password;
					BaseEvent event2 = ApiClient.getInstance().requestMoSync("user/userPwdReset", request2,
							BaseEvent.class);
					if (event2 == null) {
						showMessage(null);
					} else if (event2.rtnCode == 1) {
						showMessage(event2.rtnMsg);
						handler.sendEmptyMessage(0);
					} else {
						showMessage(event2.rtnMsg);
					}
				} else {
					showMessage(event.rtnMsg);
				}

			} else {
				showMessage(null);
			}
		}
	}

	/**
	 * Posts msg as message 5 through the handler, so the background tasks can report through it. A
	 * null msg is passed on as a null obj.
	 */
	public void showMessage(CharSequence msg) {
		Message msgObj = handler.obtainMessage();
		msgObj.what = 5;
		msgObj.obj = msg;
		handler.sendMessage(msgObj);

	}

	@Override
	protected void onDestroy() {
		ActivityUtils.hiddenWindowSoft(this);
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
