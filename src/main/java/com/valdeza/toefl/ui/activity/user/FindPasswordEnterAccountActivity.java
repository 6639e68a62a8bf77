/*
 * First step of password recovery: the user confirms an account, and a background task asks the
 * server to send a reset code to it. Views are bound by xUtils injection. Results reach
 * EnterAccountHandler as message 0 on success, or as message 1 carrying a text otherwise.
 */
package com.valdeza.toefl.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user2.dto.CodeSendEvent;
import com.valdeza.toefl.model.user2.dto.CodeSendRequest;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.util.ApiClient;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 找回密码输入账户
 */
public class FindPasswordEnterAccountActivity extends BaseActivity {

    @ViewInject(R.id.enter_account)
    EditText accountInput;
    @ViewInject(R.id.title)
    CustomTitleView titleView;
    @SuppressLint("HandlerLeak")
    Handler handler = new EnterAccountHandler(this);
    String account;

    /**
     * Puts the given text under the account extra, which initViews copies into the input; a null
     * value shows as empty.
     */
    public static void start(Context context, String mobile) {
        Intent intent = new Intent(context, FindPasswordEnterAccountActivity.class);
        intent.putExtra("account", mobile);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_enter_account);
        // Fills the @ViewInject fields. It must come after setContentView and before initViews,
        // which dereferences them.
        x.view().inject(this);
        initViews();
    }

    private void initViews() {
        accountInput.setText(getIntent().getStringExtra("account") == null ? "" : getIntent().getStringExtra("account"));
        titleView.setTitleText(R.string.forget_password);
        titleView.setRightTextButton(R.string.next);
        titleView.setLeftImgButtonClickListener(new EnterAccountCloseListener(this));
        titleView.setRightTextButtonClickListener(new EnterAccountNextClickListener(this));
        accountInput.addTextChangedListener(new AccountTextWatcher(this));
    }


    class SendCodeTask implements Runnable {
        @Override
        public void run() {
            CodeSendRequest request = new CodeSendRequest();
            // The type is always 1 here, whatever the account text looks like.
            request.type = 1;
            request.account = accountInput.getText().toString();
            request.busiType = "BUSI-PWD-RESET";
            CodeSendEvent event = ApiClient.getInstance().requestMoSync(
                    "user/verifyCodeSend", request, CodeSendEvent.class);
            if (event != null) {
                if (event.rtnCode == 1) {
                    // On success the field account receives the server's key, not the typed
                    // account.
                    account = event.key;
                    handler.sendEmptyMessage(0);
                } else {
                    showMessage(event.rtnMsg);
                }
            } else {
                showMessage(null);
            }
        }
    }

    /**
     * Wraps msg as message 1 and posts it through the handler so background code can report
     * errors; a null msg stays a null obj.
     */
    public void showMessage(CharSequence msg) {
        Message msgObj = handler.obtainMessage();
        msgObj.what = 1;
        msgObj.obj = msg;
        handler.sendMessage(msgObj);
    }
}
