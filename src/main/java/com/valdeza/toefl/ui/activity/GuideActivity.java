/*
 * Shows a three-page introduction pager and runs the login that may follow it. initViews builds
 * two image pages plus an inflated last page whose start button either goes straight to
 * MainActivity or is handed to GuideClickListener. login picks one path (account and password,
 * WeChat, QQ or visitor), and each path reports back through a callback or through GuideHandler
 * messages. onPageSelected keeps the indicator dots in step with the current page.
 */
package com.valdeza.toefl.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.Preferences;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.Contact;
import com.valdeza.toefl.model.user.OsInfoReq;
import com.valdeza.toefl.model.user.User;
import com.valdeza.toefl.model.user.dto.LoginReq;
import com.valdeza.toefl.model.user.dto.LoginVisitorResp;
import com.valdeza.toefl.model.user.dto.QQLoginReq;
import com.valdeza.toefl.model.user.dto.UserLoginInfoReq;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.model.user2.dto.LoginEvent;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.ui.adapter.main.MainPagerAdapter;
import com.valdeza.toefl.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

@SuppressLint("InflateParams")
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    List<View> pageViews;
    /**
     * One id per page; onPageSelected indexes indicators by page position, so this array and
     * pageViews must stay the same length, three here.
     */
    int[] indicatorIds = new int[] { R.id.guide_indicator_one, R.id.guide_indicator_two,
            R.id.guide_indicator_three };
    ImageView[] indicators;
    Button startButton;
    /**
     * Created with the activity so worker-thread logins such as qqLogin have a handler to post
     * their result messages to.
     */
    Handler handler = new GuideHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
        initIndicators();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        ImageView imgOne = new ImageView(this);
        ImageView imgTwo = new ImageView(this);
        pageViews = new ArrayList<View>();
        pageViews.add(imgOne);
        pageViews.add(imgTwo);
        View viewOne = LayoutInflater.from(this).inflate(R.layout.view_guide_last, null);
        ImageView imgThree = (ImageView) viewOne.findViewById(R.id.img_last);
        imgOne.setImageResource(R.drawable.g01);
        imgTwo.setImageResource(R.drawable.g02);
        // The listener depends on the intent extra type: only the exact value about, checked after
        // a null test, sends the button straight to MainActivity.
        startButton = (Button) viewOne.findViewById(R.id.start_app);
        // 来自关于当前版本
        if (getIntent().getStringExtra("type") != null
                && getIntent().getStringExtra("type").equals("about")) {
            startButton.setOnClickListener(new StartMainListener(this));
        } else {
            startButton.setOnClickListener(new GuideClickListener(this));
        }
        // Added last so the start button sits on the final page, position 2.
        pageViews.add(viewOne);
        viewPager.setAdapter(new MainPagerAdapter(pageViews));
        viewPager.setOnPageChangeListener(this);
    }

    final void login() {
        // Stored preferences supply the first guess, but a saved local user overrides both account
        // and password.
        Preferences sp = Preferences.getInstance();
        String userName = sp.getString("login_account", "");
        String password = sp.getString("login_password", "");
        UserInfo currentUser = LoginManager.getInstance().getLocalUser();
        // Clears the saved password on every call, after it has been read, so a password kept in
        // preferences is used at most once.
        Preferences.getInstance().putString("login_password", "");
        Contact wxContact = null, qqContact = null;
        // Without a local user both contacts stay null, so missing credentials then lead straight
        // to visitorLogin.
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
        // Third-party or visitor login is chosen when either credential is empty; WeChat is tried
        // before QQ, and the branch returns so the account request below is never sent.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            if (wxContact != null && !TextUtils.isEmpty(wxContact.contact)) {
                // 微信登录
                LogUtil.i(">>>>微信登录");
                wxLogin(wxContact);
            } else if (qqContact != null && !TextUtils.isEmpty(qqContact.contact)) {
                // qq登录
                LogUtil.i(">>>>qq登录");
                // Copied into a final local because the anonymous Runnable can only capture
                // effectively final variables, and qqContact is reassigned above.
                final Contact qq = qqContact;
                runInThread(new Runnable() {
                    @Override
                    public void run() {
                        qqLogin(qq);
                    }
                });
            } else {
                visitorLogin();
            }
            return;
        }
        LoginReq req = new LoginReq();
        UserLoginInfoReq user = new UserLoginInfoReq();
        user.pwd = password;
        user.account = userName;
        req.user = user;
        OsInfoReq os = LoginManager.getInstance().buildOsInfoReq();
        req.os = os;
        // The device id travels with the account request; the result arrives at
        // GuideLoginCallback, which is given the user object built here.
        TelephonyManager manager = (TelephonyManager) ISATApplication.getInstance().getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        req.imei = manager.getDeviceId();
        ApiClient.getInstance()
                .requestMoAsync("user/userLogin", req, new GuideLoginCallback(this, user),
                        LoginEvent.class);
    }

    /**
     * Blocking call, run on a worker thread; on success sends message 2, and on failure, an
     * empty userId or an ExecWithErrorCode sends message 3.
     */
    private void qqLogin(Contact contact) {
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
                handler.sendMessage(handler.obtainMessage(2));
                return;
            }
        } catch (ExecWithErrorCode e) {
        }
        handler.sendMessage(handler.obtainMessage(3));
    }

    private void wxLogin(Contact contact) {
        // Builds the same request shape as qqLogin but sets wxid instead of acQq.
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
        // The WeChat request runs on a worker thread, as the QQ one does.
        runInThread(new WxLoginRunnable(this, req));
    }

    final void visitorLogin() {
        // Sends no request body; the response is parsed as LoginVisitorResp and handled by
        // GuideVisitorLoginCallback.
        ApiClient.getInstance().requestMoAsync("rest/loginVistor", null,
                new GuideVisitorLoginCallback(this), LoginVisitorResp.class);
    }

    private void initIndicators() {
        // Looks up one dot per id; called after setContentView so the views exist.
        indicators = new ImageView[indicatorIds.length];
        for (int i = 0; i < indicatorIds.length; i++) {
            indicators[i] = (ImageView) findViewById(indicatorIds[i]);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Exactly one dot is selected; e.g. arg0 = 1 selects the second dot and greys the first
        // and third.
        for (int i = 0; i < indicatorIds.length; i++) {
            if (arg0 == i) {
                indicators[i].setImageResource(R.drawable.round_selected);
            } else {
                indicators[i].setImageResource(R.drawable.round_unselected_gray);
            }
        }
    }

}
