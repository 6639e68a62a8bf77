/*
 * Lets a logged-in user bind or unbind QQ and WeChat accounts on their app account. onCreate
 * finishes at once if there is no local user; otherwise it finds the views, requests the user
 * profile asynchronously and registers the handler on MessageBus for message 417. loadBindInfo
 * pulls the QQ and WeChat ids out of the stored contacts, contact types 4 and 5. refreshBindViews
 * turns those ids into icons, text and a Boolean tag on each status label. A tap reads that tag:
 * an unbound QQ account launches QQLoginActivity for a result, an unbound WeChat account sends a
 * WeChat auth request, and a bound one posts message 4 with its contact type. QqBindTask,
 * WxBindTask and ContactUnbindTask make the server calls off the UI thread and report back only
 * through handler messages.
 */
package com.valdeza.toefl.ui.activity.set;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.user.Contact;
import com.valdeza.toefl.model.user.OsInfoReq;
import com.valdeza.toefl.model.user.User;
import com.valdeza.toefl.model.user.dto.ContactListReq;
import com.valdeza.toefl.model.user.dto.ContactReq;
import com.valdeza.toefl.model.user.dto.LoginRes;
import com.valdeza.toefl.model.user.dto.QQLoginReq;
import com.valdeza.toefl.model.user.dto.QqResp;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.model.user2.dto.UserInfoEvent;
import com.valdeza.toefl.model.user2.dto.UserInfoRequest;
import com.valdeza.toefl.title.CustomTitleView;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.ui.activity.BaseActivity;
import com.valdeza.toefl.ui.activity.user.QQLoginActivity;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.widget.dialog.Customized2ButtonsWindowDialog;
import com.valdeza.toefl.widget.dialog.CustomizedButtonsWindowDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class AccountBindActivity extends BaseActivity implements View.OnClickListener {
    private static final String logTag = AccountBindActivity.class.getSimpleName();
    private CustomTitleView titleView;
    ImageView qqIcon;
    ImageView wxIcon;
    TextView qqTitle;
    TextView wxTitle;
    TextView qqBindStatus;
    TextView wxBindStatus;
    /**
     * QQ openid of the account. An empty or null value means unbound. It is set by loadBindInfo,
     * handleQqAuth and onActivityResult, and QqBindTask reads it from here.
     */
    private String qqOpenId;
    /**
     * WeChat id, read by refreshBindViews and WxBindTask. It is package-visible, so it can be set
     * from outside this class.
     */
    String wxOpenId;

    /**
     * Shared Tencent API object that handleQqAuth stores the access token and openid into.
     */
    public static Tencent tencentApi;
    IUiListener qqListener = new AccountBindTask(this);

    /**
     * Single-button "already bound" dialog created by showBoundDialog; onDestroy dismisses it.
     */
    CustomizedButtonsWindowDialog cancelDialog;
    /**
     * Two-button unbind confirmation created by showCancelBindDialog.
     */
    Customized2ButtonsWindowDialog confirmDialog;


    /**
     * Receives the message codes posted by the tasks, by showMessage and through MessageBus.
     */
    private Handler handler = new AccountBindHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);

        // Without a local user, every step of the setup below is skipped, including the MessageBus
        // registration.
        if (ISATApplication.getUserInfo() == null) { // 本地用户未登录
            ErrorUtil.makeToast(this, R.string.bind_failed_you_must_login);
            finish();
        } else {
            titleView = (CustomTitleView) findViewById(R.id.binding_title);
            qqTitle = (TextView) findViewById(R.id.tv_qq_title);
            wxTitle = (TextView) findViewById(R.id.tv_wx_title);

            qqBindStatus = (TextView) findViewById(R.id.tv_qq_bind_status);
            wxBindStatus = (TextView) findViewById(R.id.tv_wx_bind_status);

            qqIcon = (ImageView) findViewById(R.id.img_qq);
            wxIcon = (ImageView) findViewById(R.id.img_wx);


            titleView.setTitleText(R.string.account_bind);
            titleView.setLeftImgButtonClickListener(new AccountBindBackClickListener(this));

            // The request is asynchronous, so the status labels carry no tag until
            // refreshBindViews runs. That is why onClick ignores taps whose tag is null.
            requestUserInfo();

            qqBindStatus.setOnClickListener(this);
            wxBindStatus.setOnClickListener(this);

            // Registers for binding results. onDestroy undoes this with the same id and handler.
            MessageBus.registerHandler(417, handler); // 第三方账号绑定（结果）消息
        }
    }


    private void requestUserInfo() {
        UserInfoRequest request = new UserInfoRequest();
        request.userId = ISATApplication.getUserIdString();
        // The UserInfoEvent reply goes to AccountBindUserInfoCallback, which holds a reference to
        // this activity.
        ApiClient.getInstance().requestMoAsync("user/userInfoGet", request, new AccountBindUserInfoCallback(this), UserInfoEvent.class);
    }


    /**
     * 从用户信息中读取绑定信息
     */
    final void loadBindInfo() {
        // With no user or no contact list, both ids keep their previous values; the initial null
        // displays as unbound, the same as an empty string.
        if (ISATApplication.getUserInfo() != null && ISATApplication.getUserInfo().contacts != null) {
            // Resetting first means a type missing from the contacts ends up unbound. If there are
            // duplicates of one type, the last one in the list wins.
            qqOpenId = "";
            wxOpenId = "";
            for (int i = 0; i < ISATApplication.getUserInfo().contacts.size(); i++) {
                Contact contact = ISATApplication.getUserInfo().contacts.get(i);
                if (contact.contactType == 4) {
                    qqOpenId = contact.contact;
                } else if (contact.contactType == 5) {
                    wxOpenId = contact.contact;
                }
            }
        }
    }


    /**
     * 更新绑定信息UI
     */
    final void refreshBindViews() {
        // TextUtils.isEmpty is true for both null and "", so either value renders the bind state.
        if (!TextUtils.isEmpty(qqOpenId)) {
            qqIcon.setImageResource(R.drawable.ic_bind_qq_login);
            qqTitle.setTextColor(getResources().getColor(R.color.text_black));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_account_unbind);
            assert drawable != null;
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable is given
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            qqBindStatus.setCompoundDrawables(drawable, null, null, null);
            qqBindStatus.setText(R.string.unbind);
            qqBindStatus.setTextColor(getResources().getColor(R.color.text_gray_dark));
            // The tag stored under R.id.about is true when the account is bound. onClick reads it
            // to choose between binding and unbinding.
            qqBindStatus.setTag(R.id.about, true);
        } else {
            qqIcon.setImageResource(R.drawable.ic_bind_qq_login_not);
            qqTitle.setTextColor(getResources().getColor(R.color.text_gray_dark));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_account_bind);
            assert drawable != null;
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            qqBindStatus.setCompoundDrawables(drawable, null, null, null);
            qqBindStatus.setText(R.string.bind);
            qqBindStatus.setTextColor(getResources().getColor(R.color.text_black));
            qqBindStatus.setTag(R.id.about, false);
        }
        // Same layout as the QQ branch, but for the WeChat views and wxOpenId.
        if (!TextUtils.isEmpty(wxOpenId)) {
            wxIcon.setImageResource(R.drawable.ic_bind_wx_login);
            wxTitle.setTextColor(getResources().getColor(R.color.text_gray_dark));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_account_unbind);
            assert drawable != null;
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            wxBindStatus.setCompoundDrawables(drawable, null, null, null);
            wxBindStatus.setText(R.string.unbind);
            wxBindStatus.setTextColor(getResources().getColor(R.color.text_gray_dark));
            wxBindStatus.setTag(R.id.about, true);
        } else {
            wxIcon.setImageResource(R.drawable.ic_bind_wx_login_not);
            wxTitle.setTextColor(getResources().getColor(R.color.text_gray_dark));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_account_bind);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            wxBindStatus.setCompoundDrawables(drawable, null, null, null);
            wxBindStatus.setText(R.string.bind);
            wxBindStatus.setTextColor(getResources().getColor(R.color.text_black));
            wxBindStatus.setTag(R.id.about, false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing keeps the "already bound" dialog from outliving the activity window.
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }

        // 消息注销
        MessageBus.unregisterHandler(417, handler);
    }


    @Override
    public void onClick(View v) {
        // A boxed Boolean is used so that a label that has never been refreshed reads as null
        // instead of false.
        Boolean bind;
        switch (v.getId()) {
        case R.id.tv_qq_bind_status:
            // The tag is set only by refreshBindViews, so a tap that comes before the first
            // refresh finds no tag and is ignored.
            bind = (Boolean) v.getTag(R.id.about);
            if (bind == null) {
                break;
            }
            if (!bind) { // qq未绑定
                // Uses request code 1. onActivityResult checks only RESULT_OK, not the request
                // code.
                startActivityForResult(new Intent(this, QQLoginActivity.class), 1);
            } else { // 已绑定，点击按钮解除QQ绑定
                // Posts what 4 with contact type 4 boxed as obj; what follows is decided by the
                // handler.
                handler.sendMessage(handler.obtainMessage(4, 4));
            }
            // This log runs on every tagged tap on the QQ label, whether it binds or unbinds.
            Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
            break;
        case R.id.tv_wx_bind_status:
            bind = (Boolean) v.getTag(R.id.about);
            if (bind == null) {
                break;
            }
            if (!bind) {
                // The request carries transaction "bind", which WeChat echoes back in its
                // response. The result does not come back to this method.
                IWXAPI wxApi = WXAPIFactory.createWXAPI(AccountBindActivity.this, "YOUR_WX_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                req.transaction = "bind";
                wxApi.sendReq(req);
            } else {
                // Same unbind path as QQ, but with contact type 5 as obj.
                handler.sendMessage(handler.obtainMessage(4, 5));
            }
            break;
        }

    }


    /**
     * Worker-thread task, started through runInThread, that binds a QQ openid to the local
     * account. It sends the local user's credentials plus the openid to "rest/qqLand" through
     * LoginManager.thirdPartyLogin.
     */
    class QqBindTask implements Runnable {
        AccountBindActivity activity = AccountBindActivity.this;
        public QQLoginReq loginReq;

        public QqBindTask(QQLoginReq req) {
            super();
            this.loginReq = req;
        }

        @Override
        public void run() {
            // The network check runs before any UI change, so a failure only shows a message.
            if (!isNetworkAvailable()) {
                showMessage(ErrorUtil.getErrorText(AccountBindActivity.this, R.string.error_network));
                return;
            }

            // Posts the UI update to the main thread before the blocking server call starts.
            runOnUiThread(new AccountBindSecondRefreshRunnable(this));

            try {
                // This replaces any user object the caller built, so acQq comes from the qqOpenId
                // field. Both callers set that field before starting the task.
                this.loginReq.user = new QQLoginReq.QQuser();
                loginReq.user.acQq = qqOpenId;

                // A null local user throws here, and the generic catch below turns that into an
                // error message.
                UserInfo user = LoginManager.getInstance().getLocalUser();
                // 本地用户登录，必需提供帐号和密码
                loginReq.user.account = user.userName;
                loginReq.user.pwd = user.pwd;

                // 操作系统信息
                loginReq.os = new QQLoginReq.QQos();
                // The OS fields are rebuilt here, overwriting any that onActivityResult already
                // filled in.
                OsInfoReq osInfo = LoginManager.getInstance().buildOsInfoReq();
                loginReq.os.mt = osInfo.mt;
                loginReq.os.ost = osInfo.ost;
                loginReq.os.osv = osInfo.osv;

                User localUser = LoginManager.getInstance().thirdPartyLogin(loginReq, "rest/qqLand");
                // Success needs a returned user with a non-empty userId. It posts what 0 with type
                // 4.
                if (localUser != null && !TextUtils.isEmpty(localUser.userId)) {
                    handler.sendMessage(handler.obtainMessage(0, 4));
                } else {
                    showMessage(getString(R.string.bind_failed));
                }
            } catch (ExecWithErrorCode e) {
                // Error code "6" means the account is already bound. It is reported as what 7 with
                // type 4, and every other error code is shown as text.
                if ("6".equals(e.getErrorCode())) {  // 账号已经绑定
                    handler.sendMessage(handler.obtainMessage(7, 4));
                } else {
                    showMessage(ErrorUtil.getErrorText(AccountBindActivity.this, e));
                }
            } catch (Exception e) {
                showMessage(ErrorUtil.getErrorText(AccountBindActivity.this, e));
            }
        }
    }


    /**
     * Handles a QQ auth JSON. getString throws if a key is missing, which is caught and logged, so
     * no bind starts. qqOpenId is overwritten before the emptiness check, so it changes even when
     * the token or expiry is empty.
     */
    public void handleQqAuth(JSONObject jsonObject) {
        String token = "";
        String expire = "";
        String openid = "";
        try {
            token = jsonObject.getString("access_token");
            expire = jsonObject.getString("expires_in");
            openid = jsonObject.getString("openid");
            qqOpenId = openid;

            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expire) && !TextUtils.isEmpty(openid)) {
                tencentApi.setAccessToken(token, expire);
                tencentApi.setOpenId(openid);

                QQLoginReq req = new QQLoginReq();
                QQLoginReq.QQuser user = new QQLoginReq.QQuser();
                user.acQq = openid;
                req.user = user;
                runInThread(new QqBindTask(req));
            }

        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }


    /**
     * Posts the text as what 1, so worker tasks can report a message without touching views
     * themselves.
     */
    public void showMessage(CharSequence message) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = message;
        handler.sendMessage(msg);
    }


    /**
     * 弹出解绑弹出框
     *
     * @param type 第三方账号类型
     */
    void showCancelBindDialog(int type) {
        // Each call builds a new dialog. The contact type goes to the confirm listener, so
        // confirming acts on the type that was tapped.
        confirmDialog = new Customized2ButtonsWindowDialog(AccountBindActivity.this);
        confirmDialog.setMessageText(R.string.cancel_bind_confirm_dialog);
        confirmDialog.setBlueButton(R.string.confirm, new BindDialogConfirmListener(this, type));
        confirmDialog.setOrangeButton(R.string.cancel, new BindDialogCancelListener(this));
        confirmDialog.show();

    }


    /**
     * 向服务器发出解绑请求
     */
    class ContactUnbindTask implements Runnable {
        AccountBindActivity activity = AccountBindActivity.this;
        public int contactType; //4.QQ绑定；5.微信绑定

        public ContactUnbindTask(int contactType) {
            this.contactType = contactType;
        }

        @Override
        public void run() {
            if (!isNetworkAvailable()) {
                showMessage(ErrorUtil.getErrorText(AccountBindActivity.this, R.string.error_network));
                return;
            }

            // Posts the UI update to the main thread before the blocking request.
            runOnUiThread(new AccountBindFirstRefreshRunnable(this));

            try {
                ContactListReq listReq = null;
                ContactReq req = null;

                // A request is built only if the local contacts still hold an entry of this type.
                // Otherwise the task fails with the refresh message.
                if (ISATApplication.getUserInfo() != null && ISATApplication.getUserInfo().contacts != null) {
                    for (int i = 0; i < ISATApplication.getUserInfo().contacts.size(); i++) {
                        Contact contact = ISATApplication.getUserInfo().contacts.get(i);
                        if (contact != null && contact.contactType == contactType) {
                            req = new ContactReq();
                            req.contactType = contactType;
                            req.actionMode = 1;
                            break;
                        }
                    }
                }

                if(req != null) {
                    listReq = new ContactListReq();
                    listReq.params = new ArrayList<>();
                    listReq.params.add(req);

                    // Synchronous call, which is why this runs off the UI thread.
                    LoginRes res = ApiClient.getInstance().requestMoSync("rest/upContact", listReq, LoginRes.class);

                    User localUser = null;
                    if (res != null) {
                        UserInfo newUser = res.data.user.toUserinfo();
                        // Keeps the current tid on the replacement UserInfo.
                        newUser.tid = ISATApplication.getUserTid();
                        ISATApplication.setUserInfo(newUser);
                        localUser = res.data.user;
                    }
                    if (localUser != null && !TextUtils.isEmpty(localUser.userId)) {
                        // Sends what 2 on success. Every failure path, including the catch, shows
                        // its message and then sends what 3.
                        handler.sendEmptyMessage(2);
                    } else {
                        showMessage(getString(R.string.cancel_bind_failed));
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    showMessage(getString(R.string.cancel_bind_failed_refush));
                    handler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                showMessage(ErrorUtil.getErrorText(AccountBindActivity.this, e));
                handler.sendEmptyMessage(3);
            }
        }

    }


    /**
     * 账号已绑定提示框
     */

    final void showBoundDialog(int type) {
        // Type 4 uses the QQ wording and type 5 the WeChat wording. Any other value falls back to
        // the QQ wording.
        cancelDialog = new CustomizedButtonsWindowDialog(AccountBindActivity.this);
        if (4 == type) {
            cancelDialog.setMessageText(getString(R.string.account_binded, getString(R.string.account_bind_qq)));
        } else if (5 == type) {
            cancelDialog.setMessageText(getString(R.string.account_binded, getString(R.string.account_bind_wx)));
        } else {
            cancelDialog.setMessageText(getString(R.string.account_binded, getString(R.string.account_bind_qq)));
        }
        cancelDialog.setOrangeButton(R.string.i_know, new BindDialogDismissListener(this));
        cancelDialog.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled. The extra "qq_resp" holds the JSON of a QqResp.
        if (resultCode == RESULT_OK) { // QQ登录成功
            String respString = data.getStringExtra("qq_resp");

            // Gson returns null for a null or empty string, which the check below handles along
            // with a missing user.
            QqResp resp = new com.google.gson.Gson().fromJson(respString, QqResp.class);
            if (resp == null || resp.user == null) {
                ErrorUtil.makeToast(this, getString(R.string.qq_login_error));
            } else {
                QQLoginReq req = new QQLoginReq();

                QQLoginReq.QQuser user = new QQLoginReq.QQuser();
                // openid
                qqOpenId = resp.user.acQq;
                user.acQq = resp.user.acQq;

                OsInfoReq osInfoReq = LoginManager.getInstance().buildOsInfoReq();
                req.os = new QQLoginReq.QQos();
                req.os.mt = osInfoReq.mt;
                req.os.ost = osInfoReq.ost;
                req.os.osv = osInfoReq.osv;

                req.user = user;

                runInThread(new QqBindTask(req));
            }
        }
    }


    /**
     * 微信绑定
     */
    class WxBindTask implements Runnable {
        AccountBindActivity activity = AccountBindActivity.this;
        public QQLoginReq loginReq;

        public WxBindTask(QQLoginReq req) {
            super();
            this.loginReq = req;
        }

        @Override
        public void run() {
            if (!isNetworkAvailable()) {
                showMessage(ErrorUtil.getErrorText(AccountBindActivity.this, R.string.error_network));
                return;
            }

            runOnUiThread(new AccountBindThirdRefreshRunnable(this));

            try {
                this.loginReq.user = new QQLoginReq.QQuser();
                // Reads wxOpenId from the field, replacing any user the caller put in the request.
                loginReq.user.wxid = wxOpenId;

                UserInfo user = LoginManager.getInstance().getLocalUser();
                // 本地用户登录，必需提供帐号和密码
                loginReq.user.account = user.userName;
                loginReq.user.pwd = user.pwd;

                // 操作系统信息
                loginReq.os = new QQLoginReq.QQos();
                OsInfoReq osInfo = LoginManager.getInstance().buildOsInfoReq();
                loginReq.os.mt = osInfo.mt;
                loginReq.os.ost = osInfo.ost;
                loginReq.os.osv = osInfo.osv;

                User localUser = LoginManager.getInstance().thirdPartyLogin(loginReq, "rest/wxLand");
                if (localUser != null && !TextUtils.isEmpty(localUser.userId)) {
                    handler.sendMessage(handler.obtainMessage(0, 5));
                } else {
                    showMessage(getString(R.string.bind_failed));
                }
            } catch (ExecWithErrorCode e) {
                if ("6".equals(e.getErrorCode())) {  // 账号已经绑定
                    handler.sendMessage(handler.obtainMessage(7, 5));
                } else {
                    showMessage(ErrorUtil.getErrorText(AccountBindActivity.this, e));
                }
            } catch (Exception e) {
                showMessage(ErrorUtil.getErrorText(AccountBindActivity.this, e));
            }

        }

    }
}
