/*
 * Login screen offering password login plus QQ and WeChat sign-in, with links to registration and
 * password recovery. Clicks start background Runnables through runInThread. Each task validates
 * its input, calls LoginManager synchronously and reports to LoginHandler with numbered messages:
 * 0 after a successful login, 1 with a text through showMessage, and 3 or 4 with a server message
 * from the QQ and WeChat paths. The handler is also registered on MessageBus under key 1 while the
 * activity lives. QQ sign-in is a round trip: QQLoginActivity returns JSON that onActivityResult
 * turns into a request for QqLoginTask.
 */
package com.valdeza.toefl.ui.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.util.MD5;
import com.valdeza.lib.util.VerificationUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.user.OsInfoReq;
import com.valdeza.toefl.model.user.User;
import com.valdeza.toefl.model.user.dto.QQLoginReq;
import com.valdeza.toefl.model.user.dto.QqResp;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.transaction.update.UpdateManager;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.widget.dialog.CustomizedInputDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import org.xutils.common.util.LogUtil;

@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText usernameInput;
    EditText passwordInput;
    Button loginButton;
    LinearLayout qqButton;
    LinearLayout weixinButton;
    Button registerButton;
    Button forgetButton;
    CustomizedInputDialog inputDialog;
    String account;
    /**
     * Set from the QQ response in onActivityResult before QqLoginTask runs.
     */
    String qqAccount;
    String pendingAccount;

    private Handler handler = new LoginHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // onDestroy undoes this registration with the same key and handler.
        MessageBus.registerHandler(1, handler);
        usernameInput = (EditText) findViewById(R.id.layout_login_edittext_username);
        usernameInput.addTextChangedListener(new LoginInputWatcher(this));
        passwordInput = (EditText) findViewById(R.id.layout_login_edittext_password);
        passwordInput.addTextChangedListener(new LoginInputWatcherAlt(this));
        registerButton = (Button) findViewById(R.id.btn_login_button_register);
        loginButton = (Button) findViewById(R.id.btn_login);
        qqButton = (LinearLayout) findViewById(R.id.btn_login_qq);
        qqButton.setOnClickListener(this);
        weixinButton = (LinearLayout) findViewById(R.id.btn_login_weixin);
        weixinButton.setOnClickListener(this);
        forgetButton = (Button) findViewById(R.id.btn_login_button_forget);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        // Prefill order: a non-empty INTENT_EXTRA_ACCOUNT extra wins. If it is missing or empty,
        // the locally stored user's non-empty userName is used. Otherwise account stays null or
        // empty.
        account = getIntent() != null ? getIntent().getStringExtra("INTENT_EXTRA_ACCOUNT") : null;
        if (TextUtils.isEmpty(account)) {
            LoginManager logic = new LoginManager();
            UserInfo user = logic.getLocalUser();
            if (user != null) {
                if (!TextUtils.isEmpty(user.userName)) {
                    account = user.userName;
                }
            }
        }
        usernameInput.setText(account);
        UpdateManager.getInstance().checkUpdate(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any progress shown on this screen each time it pauses, for example when
        // QQLoginActivity is opened.
        hideProgress();
    }


    /**
     * Posts msg as message 1 through the handler. Every task below reports its errors this way
     * from its background thread.
     */
    public void showMessage(CharSequence msg) {
        Message msgObj = handler.obtainMessage();
        msgObj.what = 1;
        msgObj.obj = msg;
        handler.sendMessage(msgObj);

    }

    /**
     * 密码登陆
     */
    class PasswordLoginTask implements Runnable {
        LoginActivity activity = LoginActivity.this;
        @Override
        public void run() {
            String username = usernameInput.getText().toString();
            String password = passwordInput.getText().toString();
            // Checks run in the order account, password, network, and only the first failure is
            // reported.
            if (!VerificationUtil.valideAccount(username)) {
                showMessage(ErrorUtil.getErrorText(LoginActivity.this,
                        R.string.login_account_error));
                return;
            }
            if (!VerificationUtil.validePassword(password)) {
                showMessage(ErrorUtil.getErrorText(LoginActivity.this,
                        R.string.login_pwd_error));
                return;
            }
            if (!isNetworkAvailable()) {
                showMessage(ErrorUtil.getErrorText(LoginActivity.this,
                        R.string.error_network));
                return;
            }
            // Posted to the UI thread only after all checks pass, just before the blocking login
            // call.
            runOnUiThread(new PasswordLoginHideLoadingTask(this));
            UserInfo userinfo = null;
            try {
                // Only the MD5 of the password is passed to LoginManager.
                String passwordMD5 = MD5.encrypt(password);
                userinfo = LoginManager.getInstance().login(username, passwordMD5);

            } catch (ExecWithErrorCode e) {
                // For error code 6 the exception's own message is shown as is; any other code is
                // turned into text by ErrorUtil.
                if ("6".equals(e.getErrorCode())) {
                    showMessage(e.getMessage());
                } else {
                    showMessage(ErrorUtil.getErrorText(LoginActivity.this, e));
                }
                return;
            } catch (Exception e) {
                showMessage(ErrorUtil.getErrorText(LoginActivity.this, e));
                return;
            }

            // Success needs a non-null user with a positive userId. A null result without an
            // exception counts as a failure.
            if (userinfo != null && userinfo.userId > 0) {
                handler.sendEmptyMessage(0);
            } else {
                showMessage(LoginActivity.this.getString(R.string.login_faild));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // When the activity's own network check fails, the dialog appears only if
                // VerificationUtil also finds no network; otherwise this click does nothing.
                if (!isNetworkAvailable()) {
                    if (!VerificationUtil.isNetworkAvailable(LoginActivity.this)) {
                        LoginManager.getInstance().showNetworkDialog(LoginActivity.this);
                    }
                } else {
                    runInThread(new PasswordLoginTask());
                }
                break;

            case R.id.btn_login_qq:
                Intent intent = new Intent(this, QQLoginActivity.class);
                // The JSON the QQ screen returns in its qq_resp extra is handled in
                // onActivityResult, which reacts to any RESULT_OK whatever the request code.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_login_weixin:
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
                // Login is requested only when the client is installed and supports the API;
                // otherwise a toast is shown.
                if (!isWeixinAvailable(getApplicationContext(), api)) {
                    ErrorUtil.makeToast(this, "微信客户端未安装，请确认");
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "none";
                    req.transaction = "login";
                    api.sendReq(req);
                }
                break;
            case R.id.btn_login_button_register:

                startActivity(new Intent(this,RegisterActivity.class));
                break;
            case R.id.btn_login_button_forget:

                // Passes whatever is typed in the username field, possibly empty, as the account
                // to recover.
                FindPasswordEnterAccountActivity.start(this, usernameInput.getText().toString());
                break;
            default:
                break;

        }
    }

    private static boolean isWeixinAvailable(Context context,
                                             IWXAPI api) {
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        MessageBus.unregisterHandler(1, handler);
        super.onDestroy();
    }

    /**
     * Background QQ login: sends the prepared QQLoginReq to the rest/qqLand endpoint and reports
     * through the handler.
     */
    class QqLoginTask implements Runnable {
        LoginActivity activity = LoginActivity.this;
        public QQLoginReq request;

        public QqLoginTask(QQLoginReq request) {
            this.request = request;
        }

        public void run() {
            if (!isNetworkAvailable()) {
                showMessage(ErrorUtil.getErrorText(LoginActivity.this,
                        R.string.error_network));
                return;
            }
            runOnUiThread(new QqLoginHideLoadingTask(this));
            User user;
            try {
                user = LoginManager.getInstance().thirdPartyLogin(request, "rest/qqLand");
                // A missing user or an empty userId is reported as a network error, not as a login
                // failure.
                if (user == null || TextUtils.isEmpty(user.userId)) {
                    showMessage(LoginActivity.this.getString(R.string.error_network));
                    return;
                }
            } catch (ExecWithErrorCode e) {
                LogUtil.i(">>>>>code:" + e.getErrorCode());
                // Codes 04-2000-1023 and 6 both send message 3 carrying the server's error message
                // rather than generic text.
                if (e.getErrorCode().equals("04-2000-1023")) {
                    Message message = handler.obtainMessage();
                    message.what = 3;
                    message.obj = e.getErrorMessage();
                    handler.sendMessage(message);
                    return;
                } else if (e.getErrorCode().equals("6")) {
                    Message message = handler.obtainMessage();
                    message.what = 3;
                    message.obj = e.getErrorMessage();
                    handler.sendMessage(message);
                    return;
                } else {
                    showMessage(ErrorUtil.getErrorText(LoginActivity.this, e));
                    return;
                }
            } catch (Exception e) {
                showMessage(ErrorUtil.getErrorText(LoginActivity.this, e));
                return;
            }
            // Reached only when the try block finished with a valid user.
            handler.sendEmptyMessage(0);
        }
    }


    /**
     * WeChat counterpart of QqLoginTask: it uses the same request type against rest/wxLand and
     * sends message 4 for the special codes.
     */
    class WxLoginTask implements Runnable {
        LoginActivity activity = LoginActivity.this;
        public QQLoginReq request;

        public WxLoginTask(QQLoginReq request) {
            this.request = request;
        }

        public void run() {
            if (!isNetworkAvailable()) {
                showMessage(ErrorUtil.getErrorText(LoginActivity.this,
                        R.string.error_network));
                return;
            }
            runOnUiThread(new WxLoginHideLoadingTask(this));
            User user = null;
            try {
                user = LoginManager.getInstance().thirdPartyLogin(request, "rest/wxLand");
                // Unlike the QQ path, a null user or an empty userId sends no message at all.
                if (user != null && !TextUtils.isEmpty(user.userId)) {
                    handler.sendEmptyMessage(0);
                }
            } catch (ExecWithErrorCode e) {
                if ("04-2000-1023".equals(e.getErrorCode())) {
                    Message message = handler.obtainMessage();
                    message.what = 4;
                    message.obj = e.getErrorMessage();
                    handler.sendMessage(message);
                } else if ("6".equals(e.getErrorCode())) {
                    Message message = handler.obtainMessage();
                    message.what = 4;
                    message.obj = e.getErrorMessage();
                    handler.sendMessage(message);
                } else {
                    showMessage(ErrorUtil.getErrorText(LoginActivity.this, e));
                }
            } catch (Exception e) {
                showMessage(ErrorUtil.getErrorText(LoginActivity.this, e));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the user backing out of the QQ screen, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            String acTocken = data.getStringExtra("qq_resp");
            LogUtil.i("onActivityResult resultCode:" + resultCode);
            Gson gson = new Gson();
            // qq_resp holds JSON. Gson yields null for a null or empty string, and the check below
            // turns that into a toast.
            QqResp qqResp = gson.fromJson(acTocken, QqResp.class);
            if (qqResp == null || qqResp.user == null) {
                ErrorUtil.makeToast(this, getString(R.string.qq_login_error));
            } else {
                QQLoginReq request = new QQLoginReq();
                QQLoginReq.QQuser req = new QQLoginReq.QQuser();
                qqAccount = qqResp.user.acQq;
                req.acQq = qqResp.user.acQq;

                // Only mt, ost and osv are copied from the device info into the QQ-specific os
                // object.
                OsInfoReq os = LoginManager.getInstance().buildOsInfoReq();
                request.os = new QQLoginReq.QQos();
                request.os.mt = os.mt;
                request.os.ost = os.ost;
                request.os.osv = os.osv;
                request.user = req;
                // The network call runs off the UI thread, and its result comes back through the
                // handler.
                runInThread(new QqLoginTask(request));
            }
        }
    }

}
