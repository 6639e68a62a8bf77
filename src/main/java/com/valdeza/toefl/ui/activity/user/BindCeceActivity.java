/*
 * Lets a user who already has an account bind it to the QQ or WeChat identity that opened this
 * screen. onCreate injects the annotated views, wires the close and submit listeners, then reads
 * the openId and wxId extras. CeceLoginTask is written to run off the UI thread, since it posts
 * its UI change with runOnUiThread. It validates the typed account and password, sends the MD5
 * digest together with the third-party id to the matching endpoint, and reports every outcome as a
 * handler message: what 0 for success, what 1 carrying text to show.
 */
package com.valdeza.toefl.ui.activity.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.lib.util.MD5;
import com.valdeza.lib.util.VerificationUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.User;
import com.valdeza.toefl.model.user.dto.QQLoginReq;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.ui.activity.BaseActivity;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

/**
 * 已有账号，直接登录将账号绑定到该第三方(QQ/微信)登录。
 */
public class BindCeceActivity extends BaseActivity {

	@ViewInject(R.id.title)
	CustomTitleView titleView;

	/**
	 * 登录过来的qq OPENID
	 */
	private String openId;
	/**
	 * 登录过来的微信ID
	 */
	private String wxId;

	/**
	 * 账号
	 */
	@ViewInject(R.id.account)
	EditText accountInput;

	/**
	 * 密码
	 */
	@ViewInject(R.id.password)
	EditText passwordInput;

	/**
	 * 登录按钮
	 */
	@ViewInject(R.id.login)
	Button loginButton;

	/** 处理界面消息 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new BindCeceHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_cece);
		// Injection must follow setContentView because the @ViewInject fields are looked up in the
		// inflated layout; initViews dereferences them next, so reordering these calls leaves null
		// views.
		x.view().inject(this);
		initViews();
		// The ids are read after the listeners are wired, but the task reads them only when it
		// runs, and clicks cannot arrive before onCreate returns.
		loadIntentExtras();

	}

	private void initViews() {
		titleView.setLeftImgButtonClickListener(new BindCeceCloseListener(this));
		titleView.setTitleText(R.string.bind_login);

		loginButton.setOnClickListener(new BindCeceSubmitListener(this));

	}

	/**
	 * 处理传递过来的附加信息。
	 */
	private void loadIntentExtras() {
		// A missing extra comes back null; the task treats null and empty alike through
		// TextUtils.isEmpty and skips that endpoint.
		openId = getIntent().getStringExtra("openId");
		wxId = getIntent().getStringExtra("wxId");

	}

	/**
	 * 发送消息到消息Handler中。
	 * 
	 * @param content
	 *            消息内容
	 */
	private void showMessage(CharSequence content) {
		// Text goes through the handler because the task calls this from a worker thread where
		// views cannot be touched.
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.obj = content;
		handler.sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
		// hiddenWindowSoft runs before super.onDestroy, while the window still exists.
		ActivityUtils.hiddenWindowSoft(this);
		super.onDestroy();
	}

	/**
	 * 用于验证账号密码，并绑定第三方登录。
	 */
	class CeceLoginTask implements Runnable {
		/**
		 * Handed to BindCeceHideLoadingTask so that runnable can reach this screen.
		 */
		BindCeceActivity activity = BindCeceActivity.this;
		@Override
		public void run() {
			String account = accountInput.getText().toString();
			String pwd = passwordInput.getText().toString();
			// Checks run in the order account, password, network; the first failure posts its text
			// and ends the task before any UI change or request.
			if (!VerificationUtil.valideAccount(account)) {
				showMessage(ErrorUtil.getErrorText(BindCeceActivity.this, R.string.login_account_error));
				return;
			}
			if (!VerificationUtil.validePassword(pwd)) {
				showMessage(ErrorUtil.getErrorText(BindCeceActivity.this, R.string.login_pwd_error));
				return;
			}
			// 判断网络情况，如果没法连接服务器，直接不请求，给出提示
			if (!isNetworkAvailable()) {
				showMessage(ErrorUtil.getErrorText(BindCeceActivity.this, R.string.error_network));
				return;
			}
			// Posted only after all checks pass, so rejected input leaves the button and keyboard
			// as they were.
			runOnUiThread(new BindCeceHideLoadingTask(this));// 隐藏登录按钮隐藏键盘
			String laccount;
			QQLoginReq loginReq = new QQLoginReq();
			QQLoginReq.QQuser user = new QQLoginReq.QQuser();
			laccount = accountInput.getText().toString();
			// 加密
			String pwdCryp = MD5.encrypt(passwordInput.getText().toString());
			// The request carries only the MD5 digest as pwd; the account is read from the field
			// again rather than reusing account.
			user.account = laccount;
			user.pwd = pwdCryp;

			loginReq.user = user;

			User result = null;

			try {

				// The two ids are checked independently. When both are present both endpoints get
				// the same request, acQq stays set on the WeChat call, and the WeChat result
				// replaces the QQ one. When neither is present result stays null and the failure
				// text is shown.
				if (!TextUtils.isEmpty(openId)) {
					// 绑定qq号
					user.acQq = openId;
					// 绑定登陆接口
					result = new LoginManager().thirdPartyLogin(loginReq, "rest/qqLand");

				}
				if (!TextUtils.isEmpty(wxId)) {
					// 绑定微信号
					user.wxid = wxId;
					// 绑定登陆接口
					result = new LoginManager().thirdPartyLogin(loginReq, "rest/wxLand");
				}

				// A non-null User is the only success signal.
				if (result != null) {
					handler.sendEmptyMessage(0);

				} else {
					showMessage(getString(R.string.login_faild));
				}
			} catch (ExecWithErrorCode e) {

				// For codes 6 and 04-2000-1001 the exception's own message is shown unchanged; any
				// other code is turned into text by ErrorUtil.
				if ("6".equals(e.getErrorCode()) || "04-2000-1001".equals(e.getErrorCode())) {
					String msg = e.getMessage();
					showMessage(msg);
				} else {
					showMessage(ErrorUtil.getErrorText(BindCeceActivity.this, e));
				}
			} catch (Exception e) {
				// Any other exception also ends in a message, so the worker thread does not die
				// with an uncaught error.
				showMessage(ErrorUtil.getErrorText(BindCeceActivity.this, e));
			}
		}
	}
}
