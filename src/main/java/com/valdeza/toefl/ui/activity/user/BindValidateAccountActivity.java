/*
 * Opens a third-party sign-in: the user types an account, and this screen asks the server whether
 * that account exists, or goes straight on to binding. ValidateAccountTask calls validatePerson
 * and turns data == 1 into message 2, and any other answer or an ExecWithErrorCode into message 3.
 * BindLoginTask registers with registerReq and sends 5 on success. registerReq is package-visible
 * and is not assigned anywhere in this class, so BindLoginTask sends whatever it holds. The
 * handler is also on MessageBus under 701 from onCreate until onDestroy.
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
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.user.dto.LoginRes;
import com.valdeza.toefl.model.user.dto.PersonValidateReq;
import com.valdeza.toefl.model.user.dto.PersonValidateRes;
import com.valdeza.toefl.model.user.dto.UserRegisterInfoReq;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.ui.activity.BaseActivity;

public class BindValidateAccountActivity extends BaseActivity {

    /**
     * 注册
     */
    UserRegisterInfoReq registerReq;
    /**
     * 第三方登陆过来的openId
     */
    String openId;
    /**
     * wxId
     */
    String wxId;

    /**
     * 头部的title
     */
    private CustomTitleView titleView;
    /**
     * 账号
     */
    EditText accountInput;
    /**
     * 直接登陆,去绑定界面
     */
    private Button directButton;

    /**
     * 处理界面消息
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new BindValidateHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_validate_account);

        // Paired with unregisterHandler in onDestroy, so the bus stops delivering to this handler
        // once the screen is gone.
        MessageBus.registerHandler(701, handler);
        openId = this.getIntent().getStringExtra("openId");
        wxId = this.getIntent().getStringExtra("wxId");
        initViews();

    }

    /**
     * 初始化视图
     */
    private void initViews() {

        titleView = (CustomTitleView) this.findViewById(R.id.bind_account_title);
        titleView.setLeftImgButtonClickListener(new BindValidateCloseListener(BindValidateAccountActivity.this));
        titleView.setRightTextButton("下一步");

        // The right button starts account validation.
        titleView.setRightTextButtonClickListener(new AccountValidateClickListener(BindValidateAccountActivity.this));
        accountInput = (EditText) this.findViewById(R.id.bind_account);

        directButton = (Button) this.findViewById(R.id.go_directly);
        directButton.setOnClickListener(new BindSubmitClickListener(BindValidateAccountActivity.this));

    }

    /**
     * 发送消息到消息Handler中。
     *
     * @param content 消息内容
     */
    private void showMessage(CharSequence content) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = content;
        handler.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageBus.unregisterHandler(701, handler);
    }


    /**
     * 验证账号是否已存在
     */
    public class ValidateAccountTask implements Runnable {
        BindValidateAccountActivity activity = BindValidateAccountActivity.this;
        @Override
        public void run() {

            //查找用户账户
            PersonValidateReq personValidateReq = new PersonValidateReq();
            UserRegisterInfoReq userReq = new UserRegisterInfoReq();
            // 判断网络情况，如果没法连接服务器，直接不请求，给出提示
            if (!isNetworkAvailable()) {
                showMessage(ErrorUtil.getErrorText(BindValidateAccountActivity.this, R.string.error_network));
                return;
            }

            // The account gets no local check here. Any text, even empty, goes to the server, and
            // an unknown or rejected account simply leads to message 3.
            userReq.account = accountInput.getText().toString();
            // Hides the button and keyboard only once a request will actually be made.
            runOnUiThread(new BindValidateTaskRunner(this));// 隐藏登录按钮隐藏键盘
            personValidateReq.user = userReq;
            // 判断用户是否已经存在
            PersonValidateRes validateRes = null;
            try {
                validateRes = LoginManager.getInstance().validatePerson(personValidateReq);
                // 账号存在，进入绑定
                if (validateRes != null && validateRes.data != null && validateRes.data == 1) {
                    handler.sendEmptyMessage(2);
                } else {// 返回错误，提示注册/重新注册
                    handler.sendEmptyMessage(3);
                }
            } catch (ExecWithErrorCode e1) {

                //直接提示注册
                handler.sendEmptyMessage(3);
            }
        }
    }


    /**
     * 绑定第三方登录
     */
    class BindLoginTask implements Runnable {
        @Override
        public void run() {
            LoginRes result = null;
            try {
                //注册
                result = new LoginManager().register2(registerReq);
                // Success needs code "1" and a non-null data, user and userId. tid is copied from
                // data onto the converted UserInfo before it is saved.
                if (result != null && "1".equals(result.code) && result.data != null && result.data.user != null && result.data.user.userId != null) {
                    UserInfo user = result.data.user.toUserinfo();
                    user.tid = result.data.tid;
                    //保存用户信息
                    LoginManager.getInstance().saveUser(user);
                    handler.sendEmptyMessage(5);
                } else if (null != result && !TextUtils.isEmpty(result.msg)) {
                    // The server msg is shown when present, otherwise the generic network text.
                    showMessage(result.msg);
                } else {
                    showMessage(getString(R.string.error_network));
                }

            } catch (ExecWithErrorCode e) {
                // Only ExecWithErrorCode is caught here; its error message is shown and the trace
                // is printed.
                showMessage(e.getErrorMessage());
                e.printStackTrace();
            }

        }
    }
}
