/*
 * Collects a new phone number or email and a verification code. xUtils injects the views after
 * setContentView, and the title's right button submits through ChangePhoneSubmitListener. The send
 * button, bound by @Event, validates the input and runs CodeSendTask on a worker thread; that task
 * calls "user/verifyCodeSend", stores the returned key in verifyKey and reports through
 * ChangePhoneHandler messages. CodeCheckTask pairs the typed code with that key and starts
 * VerifyCodeBindTask on a new thread. CountdownTask forwards each timer tick to
 * ResendCountdownTask on the UI thread.
 */
package com.valdeza.toefl.ui.activity.set;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.StringUtil;
import com.valdeza.lib.util.VerificationUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user2.dto.CodeCheckRequest;
import com.valdeza.toefl.model.user2.dto.CodeSendEvent;
import com.valdeza.toefl.model.user2.dto.CodeSendRequest;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.util.ApiClient;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ChangePhoneActivity extends BaseActivity {
    @ViewInject(R.id.title)
    CustomTitleView titleView;
    @ViewInject(R.id.phone)
    EditText phoneInput;
    @ViewInject(R.id.email)
    EditText emailInput;

    @ViewInject(R.id.verification_code)
    EditText codeInput;

    @ViewInject(R.id.send_verification_code)
    Button sendCodeButton;

    /**
     * Set by CodeSendTask only when a send succeeds, so CodeCheckTask sends a null key if no code
     * was ever sent.
     */
    String verifyKey;  // 验证码校验Key

    Timer timer;
    /**
     * Starting value for the resend countdown.
     */
    int countdown = 60;

    /**
     * Chooses whether the phone or the email input is used; the button check and CodeSendTask both
     * read it, so they validate and send the same field.
     */
    boolean usePhone = true;
    @SuppressLint("HandlerLeak")
    Handler handler = new ChangePhoneHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        org.xutils.x.view().inject(this);
        initViews();
        initData();
    }

    private void initViews() {
        titleView.setLeftImgButtonClickListener(new ChangePhoneBackClickListener(this));
        titleView.setTitleText(R.string.change_phone);
        titleView.setRightTextButton(R.string.save);
        titleView.setRightTextButtonClickListener(new ChangePhoneSubmitListener(this));
    }

    private void initData() {
    }


    @Event(R.id.send_verification_code)
    private void btnOnClick(View v) {

        switch (v.getId()) {

        case R.id.send_verification_code:
            if(usePhone) {
                String phone = phoneInput.getText().toString();
                if (VerificationUtil.valideAccount(phone)) {
                    // The progress indicator is shown on the UI thread before the worker thread
                    // starts.
                    showProgress();
                    runInThread(new CodeSendTask());
                } else {
                    ErrorUtil.makeToast(ChangePhoneActivity.this, R.string.phone_error);
                }
            }else{
                String email = emailInput.getText().toString();
                if(StringUtil.isEmail(email)) {
                    showProgress();
                    runInThread(new CodeSendTask());
                }else{
                    ErrorUtil.makeToast(ChangePhoneActivity.this, R.string.phone_error);
                }
            }
            break;
        }

    }


    class CountdownTask extends TimerTask {
        ChangePhoneActivity activity = ChangePhoneActivity.this;
        int remaining;

        public CountdownTask(int remaining) {
            this.remaining = remaining;
        }

        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so the view update is passed to
            // runOnUiThread along with this task's remaining count.
            runOnUiThread(new ResendCountdownTask(this));
        }

    }


    void sendToast(String string) {
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = string;
        handler.sendMessage(msg);
    }


    class CodeSendTask implements Runnable {
        @Override
        public void run() {
            CodeSendRequest req = new CodeSendRequest();
            // The input text is read on the worker thread. Type 1 sends the phone number and type
            // 2 the email.
            if(usePhone) {
                req.type = 1;
                req.account = phoneInput.getText().toString();
            }
            else {
                req.type = 2;
                req.account = emailInput.getText().toString();
            }
            req.busiType = "BUSI-ACCOUNT-BIND";
            CodeSendEvent  event = ApiClient.getInstance().requestMoSync("user/verifyCodeSend", req, CodeSendEvent.class);
            if(event != null){
                if (event.rtnCode == 1) {
                    // 发送验证码成功
                    handler.sendEmptyMessage(1);
                    verifyKey = event.key;
                } else{ // 验证码发送失败
                    sendToast(event.rtnMsg);
                }
            }else{
                // A null response is passed on as a null toast text, leaving the wording to the
                // handler.
                sendToast(null);
            }
        }
    }


    class CodeCheckTask implements Runnable {
        ChangePhoneActivity activity = ChangePhoneActivity.this;
        @Override
        public void run() {
            CodeCheckRequest req = new CodeCheckRequest();
            // The code is trimmed; the key may still be null if no code was ever sent
            // successfully.
            req.code = codeInput.getText().toString().trim();
            req.key = verifyKey;

            new Thread(new VerifyCodeBindTask(this, req)).start();
        }

    }


}
