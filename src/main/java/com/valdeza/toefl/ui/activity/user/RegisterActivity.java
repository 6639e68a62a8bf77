/*
 * Phone registration screen: the user requests an SMS code, enters it with a password, and the
 * code is checked before the account is created and logged in. Worker threads and async callbacks
 * never touch views directly; they post numbered messages to RegisterHandler, which hides progress
 * and then shows a toast, finishes the screen or starts the resend countdown. The key from the
 * code-send response is kept in verifyKey and sent with the code check, and the key returned by
 * the check goes into the registration request.
 */
package com.valdeza.toefl.ui.activity.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.util.VerificationUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user2.dto.CodeCheckRequest;
import com.valdeza.toefl.model.user2.dto.CodeSendEvent;
import com.valdeza.toefl.model.user2.dto.CodeSendRequest;
import com.valdeza.toefl.model.user2.dto.RegistEvent;
import com.valdeza.toefl.model.user2.dto.RegistRequest;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.widget.textview.HideShowEditText;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用户注册界面
 */
@SuppressLint("HandlerLeak")
public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.title)
    CustomTitleView titleView;

    @ViewInject(R.id.phone)
    EditText phoneEdit;

    @ViewInject(R.id.password)
    HideShowEditText passwordEdit;

    @ViewInject(R.id.verification_code)
    EditText verificationCodeEdit;

    @ViewInject(R.id.send_verification_code)
    Button sendCodeButton;

    /**
     * Key from the code-send response; it stays null until a send succeeds and is then used by the
     * code check.
     */
    String verifyKey;

    /**
     * Resend countdown timer, created by RegisterHandler on message 4 and cancelled and set to
     * null by CountdownTick when the count runs out.
     */
    Timer countdownTimer;
    /**
     * Starting value for each countdown, which ticks once per second.
     */
    int countdownSeconds = 60;

    /**
     * Created during activity construction on the main thread, so its messages are handled on the
     * UI thread.
     */
    Handler handler = new RegisterHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register);
        // Injection has to follow setContentView so the annotated view fields can be found in the
        // inflated layout.
        x.view().inject(this);

        initTitleBar();
        initData();
    }

    private void initData() {

    }

    /**
     * 设置标题栏
     */
    private void initTitleBar() {
        titleView.setLeftImgButtonClickListener(new RegisterCloseListener(this));
        titleView.setTitleText(R.string.register);
    }

    @Event({R.id.send_verification_code,R.id.register})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_verification_code:
                //检查帐号是否合法
                if (!VerificationUtil.valideAccount(phoneEdit.getText().toString())) {
                    //提示帐号不合法
                    ErrorUtil.makeToast(this, R.string.phone_error);
                } else {
                    //继续验证手机号和发送短信
                    showProgress();
                    runInThread(new RegisterSendCodeTask());
                }
                break;
            case R.id.register:
                //校验手机号
                if (!VerificationUtil.valideAccount(phoneEdit.getText().toString())) {
                    ErrorUtil.makeToast(this, R.string.phone_error);
                    return;
                }
                //校验验证码
                if (verificationCodeEdit.getText().toString().length() < 1 ||verificationCodeEdit.getText().toString().length() > 4) {
                    ErrorUtil.makeToast(this, R.string.code_error);
                    return;
                }
                //校验密码
                if (!VerificationUtil.validePassword(passwordEdit.getText().toString())) {
                    ErrorUtil.makeToast(this, R.string.login_pwd_error);
                    return;
                }
                //检验验证码
                try {
                    // Progress is shown before the check; if checkVerifyCode throws for an empty
                    // account or password, it is hidden again here, because no callback will
                    // arrive.
                    showProgress();
                    checkVerifyCode(phoneEdit.getText().toString(), passwordEdit.getText().toString(),verificationCodeEdit.getText().toString());
                } catch (ExecWithErrorCode e) {
                    e.printStackTrace();

                    hideProgress();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts message 2 with the text, which RegisterHandler shows, or shows the network-error
     * string if message is null; worker threads can call this because it only posts to the
     * handler.
     */
    void showError(String message) {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.obj = message;

        handler.sendMessage(msg);
    }

    /**
     * Runs on a worker thread and makes a synchronous request asking the server to send a
     * registration code to the entered phone number.
     */
    class RegisterSendCodeTask implements Runnable {
        @Override
        public void run() {
            CodeSendRequest reqp = new CodeSendRequest();
            reqp.type = 1;
            reqp.account = phoneEdit.getText().toString();
            reqp.busiType = "BUSI-REGISTER";

            CodeSendEvent event = ApiClient.getInstance().requestMoSync("user/verifyCodeSend", reqp, CodeSendEvent.class);
            // A null event means no usable response and is reported as the generic network error.
            if (event != null) {
                //发送成功
                if (event.rtnCode == 1) {
                    // Message 4 starts the countdown on the UI thread, and verifyKey is set
                    // afterwards on this worker thread.
                    handler.sendEmptyMessage(4);
                    verifyKey = event.key;
                } else {
                    showError(event.rtnMsg);
                }
            } else {
                showError(null);
            }
        }
    }

    /**
     * Only the account and password are tested for emptiness; the code is read again from its
     * field, trimmed and paired with verifyKey, and the result arrives in
     * RegisterCodeSendCallback.
     */
    private void checkVerifyCode(String account,String password,String code) throws ExecWithErrorCode{
        // Throws with code 403 when either value is empty; onClick catches the exception and hides
        // progress.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            throw new ExecWithErrorCode("403", "account and pwd can't be null");
        }

        CodeCheckRequest request = new CodeCheckRequest();
        request.code = verificationCodeEdit.getText().toString().trim();
        request.key = verifyKey;

        ApiClient.getInstance().requestMoAsync("user/verifyCodeCheck",request, new RegisterCodeSendCallback(this),CodeSendEvent.class);
    }

    /**
     * 注册
     */
    final void submitRegistration(String key) {
        // Builds the registration request from the trimmed phone number and password plus the key
        // from a successful code check; RegisterCallback keeps the request so it can log in with
        // the same credentials.
        RegistRequest request = new RegistRequest();
        request.account = phoneEdit.getText().toString().trim();
        request.is_checked = 1;
        request.key = key;
        request.pwd = passwordEdit.getText().toString().trim();

        //注册
        ApiClient.getInstance().requestMoAsync("user/userRegist", request, new RegisterCallback(this, request), RegistEvent.class);

    }

    /**
     * Timer task that runs on the timer's own thread every second and passes the view work to
     * CountdownTick on the UI thread.
     */
    class RegisterCountdownTask extends TimerTask {
        RegisterActivity activity = RegisterActivity.this;
        /**
         * Seconds remaining, decremented by CountdownTick on each tick.
         */
        int secondsLeft;

        public RegisterCountdownTask(int seconds) {
            secondsLeft = seconds;
        }

        @Override
        public void run() {
            activity.runOnUiThread(new CountdownTick(this));
        }
    }

}
