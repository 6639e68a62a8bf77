/*
 * Screen opened with a QQ openId or WeChat wxId extra, where the user either registers directly
 * with that id or opens BindCeceActivity to bind it. Direct registration builds a
 * UserRegisterInfoReq and sends it through LoginManager on a worker thread. On success it saves
 * the user, and in every case it reports to ThirdChooseHandler. The handler is registered on
 * MessageBus under 702 in onCreate and removed in onDestroy.
 */
package com.valdeza.toefl.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.user.dto.LoginRes;
import com.valdeza.toefl.model.user.dto.UserRegisterInfoReq;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.ui.activity.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 第三方注册
 */
public class ThirdChooseLoginActivity extends BaseActivity {

    @ViewInject(R.id.title)
    CustomTitleView titleView;
    @ViewInject(R.id.bind_cece)
    TextView bindCeceText;

    // 暂存的注册信息
    UserRegisterInfoReq registerInfo;
    /**
     * Ids read from the launching intent; either one may be null when its extra is missing.
     */
    private String openId;
    private String wxId;
    // 接收消息类型
    @SuppressLint("HandlerLeak")
    private Handler handler = new ThirdChooseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_login_choose);
        // Registered before the views are injected and unregistered in onDestroy, so the bus stops
        // holding this handler once the screen is gone.
        MessageBus.registerHandler(702, handler);
        x.view().inject(this);
        // Underlines the bind link; setFlags replaces the paint's other flags rather than adding
        // to them.
        bindCeceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        initData();
    }

    private void initData() {
        openId = getIntent().getStringExtra("openId");
        wxId = getIntent().getStringExtra("wxId");
        titleView.setLeftImgButtonClickListener(new ThirdChooseCloseListener(this));
        titleView.setTitleText(R.string.login);
    }

    @Event({R.id.go_directly, R.id.bind_cece})
    private void btnOnClick(View view) {
        switch (view.getId()) {
            case R.id.go_directly:
                showProgress();
                registerInfo = new UserRegisterInfoReq();
                // QQ takes priority, so if both ids are present only acQq is set; with neither,
                // progress is hidden and nothing is sent.
                if (!TextUtils.isEmpty(openId)) {
                    registerInfo.acQq = openId;
                } else if (!TextUtils.isEmpty(wxId)) {
                    registerInfo.wxid = wxId;
                }else {
                    hideProgress();
                    return;
                }
                // registerInfo is a field, so the worker task reads the request built just above.
                runInThread(new ThirdLoginTask());
                break;
            case R.id.bind_cece:
                // Both ids are forwarded whether or not they are null, so the bind screen receives
                // the same pair this screen got.
                Intent intent = new Intent(this, BindCeceActivity.class);
                intent.putExtra("wxId", wxId);
                intent.putExtra("openId", openId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    class ThirdLoginTask implements Runnable {
        @Override
        public void run() {
            try {
                LoginRes infoResp = LoginManager.getInstance().register2(registerInfo);
                // Success needs code "1" and a non-null user id; if any link in infoResp.data.user
                // is missing, control falls to the error branch.
                if (infoResp != null && "1".equals(infoResp.code) && infoResp.data!= null &&infoResp.data.user != null && infoResp.data.user.userId != null) {
                    UserInfo info = infoResp.data.user.toUserinfo();
                    // The tid is held on data rather than on user, so it is copied onto the
                    // UserInfo before saving.
                    info.tid = infoResp.data.tid;
                    LoginManager.getInstance().saveUser(info);
                    handler.sendEmptyMessage(0);
                } else {
                    // Shows the server message if there is one, and the network-error string
                    // otherwise.
                    if (infoResp != null && !TextUtils.isEmpty(infoResp.msg)) {
                        showMessage(infoResp.msg);
                    } else {
                        showMessage(getString(R.string.error_network));
                    }
                }
            } catch (ExecWithErrorCode e) {
                // Exceptions also reach the user, through message 1.
                showMessage(e.getErrorMessage());
                e.printStackTrace();
            }

        }
    }


    /**
     * Posts message 1 with the text so ThirdChooseHandler shows it on the main thread; this lets
     * the worker task report errors.
     */
    private void showMessage(CharSequence message) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = message;

        handler.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        MessageBus.unregisterHandler(702, handler);
        super.onDestroy();
    }
}
