/*
 * Completes a QQ or WeChat sign-in by asking for the password of an account passed in the intent,
 * then either binding the third-party id to that existing account or registering a new account
 * that carries it. The type extra picks the mode in initViews: "bind" puts
 * BindUserFirstClickListener on the right title button, and "register" puts
 * BindUserSecondClickListener there. ThirdPartyLoginTask and BindAccountTask share the id fields
 * and the input views, expect to run off the UI thread, and report only through handler messages:
 * what 1 with text, what 4 on success, what -1 with error text in obj. initQqLogin also asks for
 * QQ profile data when a QQ session is already valid.
 */
package com.valdeza.toefl.ui.activity.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.util.MD5;
import com.valdeza.lib.util.VerificationUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.user.User;
import com.valdeza.toefl.model.user.dto.LoginRes;
import com.valdeza.toefl.model.user.dto.QQLoginReq;
import com.valdeza.toefl.model.user.dto.UserRegisterInfoReq;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

/**
 * 绑定用户，账号密码
 */
public class BindUserActivity extends BaseActivity {
    /**
     * 登录过来的qqopenId
     */
    private String openId;
    /**
     * 登录过来的wx  openID
     */
    private String wxId;

    /**
     * 登录类型，一种是绑定账号登录，一种是直接注册新账号并登录
     */
    private String loginType;

    /**
     * 传入的account
     */
    private String account;
    /**
     * 密码
     */
    private String password;
    /**
     * 头部的title
     */
    private CustomTitleView titleView;

    /**
     * 账号
     */
    private EditText accountInput;
    /**
     * 密码
     */
    private EditText passwordInput;

    /**
     * 注册
     */
    UserRegisterInfoReq registerReq;

    /**
     * 处理界面消息
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new BindUserHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_user);

        // All four extras are read before initViews, which needs loginType to pick the title and
        // button and needs account to prefill the field.
        openId = this.getIntent().getStringExtra("openId");
        wxId = this.getIntent().getStringExtra("wxId");
        loginType = this.getIntent().getStringExtra("type");
        account = this.getIntent().getStringExtra("account");

        // With no account or no type there is nothing to bind or register, so the screen is
        // closed. finish() only schedules that, so the setup below still runs in this call.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(loginType)) {
            finish();
        }
        initQqLogin();
        initViews();
        // Created once and filled in by BindAccountTask, which reuses the same object on every
        // attempt.
        registerReq = new UserRegisterInfoReq();
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        titleView = (CustomTitleView) this.findViewById(R.id.bind_account_title);
        titleView.setLeftImgButtonClickListener(new FinishClickListener(this));

        // Any type other than bind or register gets no right-button text or listener here.
        if (!TextUtils.isEmpty(loginType)) {

            if (loginType.equals("bind")) {
                titleView.setRightTextButton("绑定");
                titleView.setTitleText("请输入绑定账号的密码");
                titleView.setRightTextButtonClickListener(new BindUserFirstClickListener(this));
            } else if (loginType.equals("register")) {

                titleView.setRightTextButton("注册");
                titleView.setTitleText("请输入注册账号的密码");
                titleView.setRightTextButtonClickListener(new BindUserSecondClickListener(this));

            }
        }

        accountInput = (EditText) this.findViewById(R.id.bind_account);
        // The passed-in account is only a default; both tasks read the editable field, not the
        // extra.
        accountInput.setText(account);
        passwordInput = (EditText) this.findViewById(R.id.bind_pwd);
    }

    private void initQqLogin() {
        // The null check and isSessionValid gate the profile request, so nothing is requested
        // without a live QQ session; QqLoginListener receives the answer.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        if (tencent != null && tencent.isSessionValid()) {
            QqLoginListener listener = new QqLoginListener(this);
            UserInfo userInfo = new UserInfo(this, tencent.getQQToken());
            userInfo.getUserInfo(listener);
        }
    }

    /**
     * 发送消息到消息Handler中。
     *
     * @param content 消息内容
     */
    private void showMessage(CharSequence content) {
        // Same routing as in the other screens: what 1 with the text in obj, posted from worker
        // threads.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = content;
        handler.sendMessage(msg);
    }


    /**
     * 注册新账号并登录
     */
    class BindAccountTask implements Runnable {
        BindUserActivity activity = BindUserActivity.this;
        @Override
        public void run() {

            // Unlike ThirdPartyLoginTask, this task writes the typed values into the activity's
            // account and password fields.
            account = accountInput.getText().toString();
            password = passwordInput.getText().toString();

            // Validation runs account, then password, then network; the first failure posts text
            // and stops before the loading state changes.
            if (!VerificationUtil.valideAccount(account)) {
                showMessage(ErrorUtil.getErrorText(BindUserActivity.this, R.string.login_account_error));
                return;
            }
            if (!VerificationUtil.validePassword(password)) {
                showMessage(ErrorUtil.getErrorText(BindUserActivity.this, R.string.login_pwd_error));
                return;
            }
            // 判断网络情况，如果没法连接服务器，直接不请求，给出提示
            if (!isNetworkAvailable()) {
                showMessage(ErrorUtil.getErrorText(BindUserActivity.this, R.string.error_network));
                return;
            }
            // 在界面线程更新加载状态
            runOnUiThread(new BindUserSecondTaskRunner(this));
            // Each id is copied only when its extra is non-empty, so the request can carry QQ,
            // WeChat, both or neither.
            registerReq.account = account;

            if (!TextUtils.isEmpty(openId)) {
                registerReq.acQq = openId;
            }
            if (!TextUtils.isEmpty(wxId)) {
                registerReq.wxid = wxId;
            }

            registerReq.pwd = password;

            LoginRes result = null;

            // When register2 throws, its error text is shown; result then stays null and the
            // checks below fall through to the last branch.
            try {
                // 注册
                result = new LoginManager().register2(registerReq);

            } catch (Exception e) {
                showMessage(ErrorUtil.getErrorText(BindUserActivity.this, e));
            }
            // Success needs code "1" and a non-null data, user and userId. For example, code "1"
            // with no userId is treated as failure and shows msg if there is one.
            if (result != null && "1".equals(result.code) && result.data != null && result.data.user != null && result.data.user.userId != null) {
                com.valdeza.toefl.model.user2.UserInfo user = result.data.user.toUserinfo();
                // tid comes from the response data, not the user object, so it is copied onto the
                // converted UserInfo before saving.
                user.tid = result.data.tid;
                LoginManager.getInstance().saveUser(user);

                // what 4 is the success message, shared with ThirdPartyLoginTask.
                handler.sendEmptyMessage(4);
                //更新登录的信息
                MessageBus.sendMessage(1, 5);
            } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                // A server msg takes priority over the generic network text; both are sent as what
                // -1 with the text in obj.
                handler.sendMessage(handler.obtainMessage(-1, result.msg));
            } else {
                handler.sendMessage(handler.obtainMessage(-1, getString(R.string.error_network)));
            }
        }

    }

    /**
     * 绑定第三方登录
     */
    class ThirdPartyLoginTask implements Runnable {
        BindUserActivity activity = BindUserActivity.this;
        @Override
        public void run() {
            // Local variables here, so this task leaves the activity's account and password fields
            // untouched.
            String account = accountInput.getText().toString();
            String pwd = passwordInput.getText().toString();
            if (!VerificationUtil.valideAccount(account)) {
                showMessage(ErrorUtil.getErrorText(BindUserActivity.this, R.string.login_account_error));
                return;
            }
            if (!VerificationUtil.validePassword(pwd)) {
                showMessage(ErrorUtil.getErrorText(BindUserActivity.this, R.string.login_pwd_error));
                return;
            }
            // 判断网络情况，如果没法连接服务器，直接不请求，给出提示
            if (!isNetworkAvailable()) {
                showMessage(ErrorUtil.getErrorText(BindUserActivity.this, R.string.error_network));
                return;
            }
            // The UI change is posted only after all three checks pass.
            runOnUiThread(new BindUserFirstTaskRunner(this));// 隐藏登录按钮隐藏键盘
            String laccount;
            QQLoginReq loginReq = new QQLoginReq();
            QQLoginReq.QQuser user = new QQLoginReq.QQuser();
            laccount = accountInput.getText().toString();
            // 加密
            String pwdCryp = MD5.encrypt(passwordInput.getText().toString());
            user.account = laccount;
            user.pwd = pwdCryp;

            loginReq.user = user;

            User result = null;

            try {

                // Each id calls its own endpoint. With both ids set, both calls run and the WeChat
                // result replaces the QQ one; with neither set, result stays null and the failure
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

                // Any non-null User counts as success.
                if (result != null) {
                    handler.sendEmptyMessage(4);

                } else {
                    showMessage(getString(R.string.login_faild));
                }
            } catch (ExecWithErrorCode e) {
                // Code 6 shows getMessage(), while 04-2000-1001 shows getErrorMessage(); every
                // other code goes through ErrorUtil.
                if ("6".equals(e.getErrorCode())) {
                    String msg = e.getMessage();
                    showMessage(msg);
                } else if ("04-2000-1001".equals(e.getErrorCode())) {
                    String msg = e.getErrorMessage();
                    showMessage(msg);
                } else {
                    showMessage(ErrorUtil.getErrorText(BindUserActivity.this, e));
                }
            } catch (Exception e) {
                // Catches everything else, so the worker ends with a message instead of an
                // uncaught exception.
                showMessage(ErrorUtil.getErrorText(BindUserActivity.this, e));
            }


        }
    }


}
