/*
 * Settings menu. onClick dispatches each row: the profile, comments, security and account-binding
 * rows go through UserStateHolder, about and feedback open their activities directly, and change
 * account logs out. The push switch starts from the is_receive_pushed preference and sends its
 * changes to PushSwitchListener. The change-account row is shown only to non-guest users.
 */
package com.valdeza.toefl.ui.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.lib.widget.switchbutton.SwitchButton;
import com.valdeza.toefl.Preferences;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.transaction.update.UserStateHolder;
import com.valdeza.toefl.ui.activity.BaseActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
	protected static final String TAG = SettingActivity.class.getSimpleName();
	private TextView userInfoText;
	private TextView aboutText;
	private TextView suggestionText;
	private TextView securityText;
	private TextView bindText;
	private RelativeLayout commentsLayout;
	private SwitchButton pushSwitch;
	private LinearLayout changeAccountLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		CustomTitleView title = (CustomTitleView) findViewById(R.id.layout_common_title);
		title.setTitleText(R.string.settings);
		title.setLeftImgButtonClickListener(new SettingBackClickListener(this));
		title.hideRightButtons();
		initViews();
	}
	
	private void initViews() {
		userInfoText = (TextView) findViewById(R.id.user_info);
		userInfoText.setOnClickListener(this);
		aboutText = (TextView) findViewById(R.id.about);
		aboutText.setOnClickListener(this);
		suggestionText = (TextView) findViewById(R.id.suggestion_feedback);
		suggestionText.setOnClickListener(this);
		securityText = (TextView) findViewById(R.id.account_security);
		securityText.setOnClickListener(this);
		changeAccountLayout = (LinearLayout) findViewById(R.id.change_account);
		changeAccountLayout.setOnClickListener(this);
		commentsLayout = (RelativeLayout) findViewById(R.id.comments);
		commentsLayout.setOnClickListener(this);
		bindText = (TextView) findViewById(R.id.account_bind);
		bindText.setOnClickListener(this);
		
		pushSwitch = (SwitchButton) findViewById(R.id.switch_button);
		// A missing preference counts as enabled, so the switch is on until the user turns it off.
		if (Preferences.getInstance().getBoolean("is_receive_pushed", true)) {
			pushSwitch.setChecked(true);
		} else {
			pushSwitch.setChecked(false);
		}
		pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
		// Because guests never see this row, the change_account case in onClick is reached only by
		// non-guest users.
		if (UserStateHolder.isGuestState()) {
			changeAccountLayout.setVisibility(View.GONE);
		} else {
			changeAccountLayout.setVisibility(View.VISIBLE);			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_info:
			// These four rows go through UserStateHolder instead of a direct Intent, so which
			// screen actually opens is decided there.
			UserStateHolder.getInstance().personInfo(this);
			break;
		case R.id.comments:
			UserStateHolder.getInstance().allCommentList(this);
			break;
		case R.id.about:
			// About and feedback open unconditionally with plain Intents, for guests as well.
			Intent aboutIntent = new Intent(this, AboutActivity.class);
			startActivity(aboutIntent);
			break;
		case R.id.suggestion_feedback:
			Intent suggestionIntent = new Intent(this, SuggestionActivity.class);
			startActivity(suggestionIntent);
			break;
		case R.id.account_security:
			UserStateHolder.getInstance().security(this);
			break;
		case R.id.account_bind:
			UserStateHolder.getInstance().accountSocalBind(this);
			break;
		case R.id.change_account:
			// Logout happens before the login screen opens. This activity finishes, then bus
			// channel 0 gets message 2, on which the main screen closes and opens login.
			LoginManager.getInstance().logout();
			finish();
			MessageBus.sendMessage(0, 2);
			break;
		default:
			break;
		}
	}
}
