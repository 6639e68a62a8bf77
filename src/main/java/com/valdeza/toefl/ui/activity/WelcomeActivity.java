/*
 * Splash screen that attempts an automatic login on a background thread. onCreate starts LoadTask,
 * which calls autoLogin, pads the wait to at least 3000 ms and then posts WelcomeNavigateRunnable
 * to the UI thread. The runnable is handed the LoadTask, whose result field holds the code
 * autoLogin returned. autoLogin also sets the shared isFirstLogin field from that background
 * thread.
 */
package com.valdeza.toefl.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.util.StringUtil;
import com.valdeza.toefl.Preferences;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.Contact;
import com.valdeza.toefl.model.user.OsInfoReq;
import com.valdeza.toefl.model.user.User;
import com.valdeza.toefl.model.user.dto.LoginVisitorResp;
import com.valdeza.toefl.model.user.dto.QQLoginReq;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.util.ApiClient;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class WelcomeActivity extends Activity {
    Handler handler = new WelcomeHandler(this);
    private IWXAPI wxApi;
    Thread loadThread;
    boolean isFirstLogin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        StatService.setSessionTimeOut(10 * 60);
        StatService.setLogSenderDelayed(5);
        // Started before the views are set up below, so the login attempt overlaps with the rest
        // of onCreate.
        loadThread = new Thread(new LoadTask());
        loadThread.start();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        ImageView mImg = (ImageView) this.findViewById(R.id.img);
        mImg.setImageResource(R.drawable.bg_welcome);
    }

    class LoadTask implements Runnable {
        WelcomeActivity activity = WelcomeActivity.this;
        /**
         * Written by run before postResult, then read through the LoadTask passed to
         * WelcomeNavigateRunnable.
         */
        int result;

        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            result = autoLogin();
            long endTime = System.currentTimeMillis(), elaplsedTime = endTime - startTime;
            // Minimum splash time in ms: e.g. a login taking 1200 ms sleeps the remaining 1800,
            // while one taking 3500 ms posts at once.
            final long lpr = 3000;
            if (elaplsedTime < lpr) {
                try {
                    Thread.sleep(lpr - elaplsedTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            postResult();
        }

        private void postResult() {
            // Skips navigation when loadThread's interrupt flag is set.
            if (!loadThread.isInterrupted()) {
                runOnUiThread(new WelcomeNavigateRunnable(this));
            }
        }
    }

    private int autoLogin() {
        LoginManager mgr = new LoginManager();
        Preferences sp = Preferences.getInstance();
        // First run of this version: e.g. a stored versionCode of 0 from a fresh install is below
        // any positive current code, so the current code is saved and 3 is returned without any
        // login.
        isFirstLogin = sp.getLong("versionCode", 0) < StringUtil
                .getVersionCode(WelcomeActivity.this);
        LogUtil.i("loading...isFirstLogin:" + isFirstLogin);
        if (isFirstLogin) {
            sp.putLong("versionCode", StringUtil.getVersionCode(WelcomeActivity.this));
            return 3;
        } else {
            UserInfo currentUser = mgr.getLocalUser();
            String userName = sp.getString("login_account");
            String password = sp.getString("login_password");
            // The stored password is cleared right after reading, so it serves one attempt only;
            // later starts depend on the local user.
            Preferences.getInstance().putString("login_password", "");
            Contact wxContact = null, qqContact = null;
            // A local user overrides the stored account and password and is the only source of the
            // WeChat and QQ contacts.
            if (null != currentUser) {
                userName = currentUser.userName;
                password = currentUser.pwd;
                try {
                    wxContact = LoginManager.getInstance().getContactByUserId5(currentUser.userId);
                    qqContact = LoginManager.getInstance().getContactByUserId4(currentUser.userId);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                LogUtil.i("lastUser" + currentUser.toString());
            }
            LogUtil.i("loading...wxContact:" + wxContact + "  qqContact:" + qqContact + " account:"
                    + userName);
            // When either credential is empty, WeChat is tried before QQ, and -1 is returned if
            // neither contact is usable.
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                if (wxContact != null && !TextUtils.isEmpty(wxContact.contact)) {
                    // 微信登录
                    LogUtil.i(">>>>微信登录");
                    return wxLoginCheck(wxContact);
                } else if (qqContact != null && !TextUtils.isEmpty(qqContact.contact)) {
                    // qq登录
                    LogUtil.i(">>>>qq登录");
                    return qqLoginCheck(qqContact);
                } else {
                    LogUtil.i("loading...else 上次登录账号为空");
                    return -1;
                }
            }
            LogUtil.i("loading...自动登录");
            try {
                // 0 only when login returns a user; a null result or any exception gives 2.
                if (null == LoginManager.getInstance().login(userName, password)) {
                    return 2;
                } else {
                    return 0;
                }
            } catch (ExecWithErrorCode e) {
                LogUtil.e(getClass().getSimpleName(), e);
                return 2;
            } catch (Exception e) {
                LogUtil.e(getClass().getSimpleName(), e);
                return 2;
            }
        }
    }

    /**
     * Synchronous QQ login run from the load thread: 0 when the server returns a user with a
     * non-empty userId, and 2 for a null user, an empty userId or an ExecWithErrorCode.
     */
    private int qqLoginCheck(Contact contact) {
        try {
            QQLoginReq req = new QQLoginReq();
            QQLoginReq.QQuser qquser = new QQLoginReq.QQuser();
            qquser.acQq = contact.contact;
            OsInfoReq os = LoginManager.getInstance().buildOsInfoReq();
            QQLoginReq.QQos qqos = new QQLoginReq.QQos();
            qqos.mt = os.mt;
            qqos.ost = os.ost;
            qqos.osv = os.osv;
            req.os = qqos;
            req.user = qquser;
            User user = LoginManager.getInstance().thirdPartyLogin(req, "rest/qqLand");
            if (user != null && !TextUtils.isEmpty(user.userId)) {
                return 0;
            }
        } catch (ExecWithErrorCode e) {
        }

        return 2;
    }

    /**
     * Same request as qqLoginCheck but keyed by wxid and sent to rest/wxLand, with the same 0 or 2
     * result.
     */
    private int wxLoginCheck(Contact contact) {
        try {
            QQLoginReq req = new QQLoginReq();
            QQLoginReq.QQuser qquser = new QQLoginReq.QQuser();
            qquser.wxid = contact.contact;
            OsInfoReq os = LoginManager.getInstance().buildOsInfoReq();
            QQLoginReq.QQos qqos = new QQLoginReq.QQos();
            qqos.mt = os.mt;
            qqos.ost = os.ost;
            qqos.osv = os.osv;
            req.os = qqos;
            req.user = qquser;
            User user = LoginManager.getInstance().thirdPartyLogin(req, "rest/wxLand");
            if (user != null && !TextUtils.isEmpty(user.userId)) {
                return 0;
            }
        } catch (ExecWithErrorCode e) {
        }

        return 2;
    }

    final void requestVisitorLogin() {
        // Asynchronous with an empty-string body; the outcome goes to WelcomeVisitorLoginCallback
        // rather than to autoLogin's return code.
        ApiClient.getInstance().requestMoAsync("rest/loginVistor", "",
                new WelcomeVisitorLoginCallback(WelcomeActivity.this),
                LoginVisitorResp.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatService resume and pause are paired so analytics covers only the time this screen is
        // visible.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
