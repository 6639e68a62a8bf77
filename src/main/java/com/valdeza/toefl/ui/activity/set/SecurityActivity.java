/*
 * Lets the user change their password. initViews binds the title bar and the three password fields
 * and gives the submit button SecurityItemClickListener. PasswordChangeTask reads the fields,
 * validates them and calls LoginManager.updatePassword. Every outcome goes to the handler: what 0
 * on success, and what 1 with error text through showMessage.
 */
package com.valdeza.toefl.ui.activity.set;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.lib.util.VerificationUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.ui.activity.BaseActivity;

public class SecurityActivity extends BaseActivity{
	CustomTitleView titleView;
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	Button submitButton;
	Handler handler = new SecurityHandler(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_security);
		initViews();
	}
	
	private void initViews() {
		titleView = (CustomTitleView) findViewById(R.id.security_title);
		titleView.setLeftImgButtonClickListener(new SecurityBackClickListener(this));
		titleView.setTitleText(R.string.edit_password);
		titleView.hideRightButtons();
		oldPasswordEdit = (EditText) findViewById(R.id.layout_settings_account_password_old);
		newPasswordEdit = (EditText) findViewById(R.id.layout_settings_account_password_new);
		confirmPasswordEdit = (EditText) findViewById(R.id.layout_settings_account_password_confirm);
		submitButton = (Button) findViewById(R.id.btn_login_login);
		submitButton.setOnClickListener(new SecurityItemClickListener(this));
	}
	
	class PasswordChangeTask implements Runnable{
		@Override
		public void run() {
			// 1.旧密码。
			String oldPassword = oldPasswordEdit.getText().toString();
			// 2.新密码
			String newPassword = newPasswordEdit.getText().toString();
			// 3.密码确认
			String confirmPassword = confirmPasswordEdit.getText().toString();

			// An empty old password, or a new password that VerificationUtil rejects, gives the
			// first error. The match with the confirmation is checked only after that.
			if (TextUtils.isEmpty(oldPassword)
					|| !VerificationUtil.validePassword(newPassword)) {
				showMessage(ErrorUtil.getErrorText(SecurityActivity.this, R.string.settings_account_modify_password_error1));
				return;
			}

			if (!newPassword.equals(confirmPassword)) {
				showMessage(ErrorUtil.getErrorText(SecurityActivity.this, R.string.settings_account_modify_password_error2));
				return;
			}

			try {
				LoginManager loginManager = new LoginManager();
				// updatePassword takes the new password first and the old one second. If it
				// throws, the exception's message is shown as the error.
				loginManager.updatePassword(newPassword, oldPassword);
				handler.sendEmptyMessage(0);
			} catch (Exception e) {
				showMessage(e.getMessage());
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityUtils.hiddenWindowSoft(this);
	}
	
	/**
	 * Packs the text into a message with what 1 for the handler to display. Because it only posts,
	 * the background task can call it.
	 */
	public void showMessage(CharSequence msg){
		Message message = handler.obtainMessage();
		message.what = 1;
		message.obj = msg;
		handler.sendMessage(message);
	}
}
