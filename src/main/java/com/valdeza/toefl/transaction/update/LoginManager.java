/*
 * Handles account sessions against the remote API: password and third-party login, registration,
 * password change, logout, version check and identity validation. Successful logins go through
 * saveUser, which does four things: it sets the application's current user, stamps the user and
 * stores it through UserDao, switches UserStateHolder to a logged-in or guest-menu state, and
 * records the push registration id. Password login relies on PermissionCallback writing the shared
 * loginRequest field before the blocking API call reads it. A static dialog asks the user to open
 * network settings, and synchronized show and dismiss keep a single reference to it.
 */
package com.valdeza.toefl.transaction.update;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.util.MD5;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.Preferences;
import com.valdeza.toefl.R;
import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.db.DbHolder;
import com.valdeza.toefl.db.UserDao;
import com.valdeza.toefl.model.BaseEvent;
import com.valdeza.toefl.model.user.CheckVerReq;
import com.valdeza.toefl.model.user.CheckVerResp;
import com.valdeza.toefl.model.user.Contact;
import com.valdeza.toefl.model.user.OsInfoReq;
import com.valdeza.toefl.model.user.User;
import com.valdeza.toefl.model.user.dto.EditUserPwdReq;
import com.valdeza.toefl.model.user.dto.LoginRes;
import com.valdeza.toefl.model.user.dto.PersonValidateReq;
import com.valdeza.toefl.model.user.dto.PersonValidateRes;
import com.valdeza.toefl.model.user.dto.QQLoginReq;
import com.valdeza.toefl.model.user.dto.RegisterReq;
import com.valdeza.toefl.model.user.dto.UserRegisterInfoReq;
import com.valdeza.toefl.model.user2.UserInfo;
import com.valdeza.toefl.model.user2.dto.LoginEvent;
import com.valdeza.toefl.model.user2.dto.LoginRequest;
import com.valdeza.toefl.network.NetworkClient;
import com.valdeza.toefl.network.inteface.IUser;
import com.valdeza.toefl.transaction.account.GuestMenuUserState;
import com.valdeza.toefl.transaction.account.GuestUserState;
import com.valdeza.toefl.transaction.account.LoggedInUserState;
import com.valdeza.toefl.transaction.message.LocalMessageStore;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.util.ScreenUtil;
import com.valdeza.toefl.widget.dialog.Customized2ButtonsWindowDialog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Calendar;
import java.util.Iterator;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class LoginManager {
    /**
     * Created lazily on the first getInstance call; the public constructor still allows other
     * instances.
     */
    private static LoginManager instance;
    public static final String TAG = LoginManager.class.getSimpleName();
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private UserDao userDb = null;
    /**
     * Written by PermissionCallback or by login itself, then sent by login; it is package-private
     * so the callback can set it.
     */
    LoginRequest loginRequest;

    public LoginManager() {
        userDb = UserDao.getInstance();
    }

    /**
     * Builds device OS info: the SDK level and the release joined by a comma, such as "23,6.0",
     * and the brand and the model joined by a space.
     */
    public OsInfoReq buildOsInfoReq() {
        OsInfoReq req = new OsInfoReq();
        req.ost = "11";
        req.osv = Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
        req.mt = Build.BRAND + " " + Build.MODEL;
        return req;
    }

    /**
     * Returns the logged-in user or throws. It throws "403" for an empty account or password. It
     * throws "3" with the network-error text when the call fails or returns nothing usable. It
     * throws "6" with the server message when the response has no user but carries rtnMsg.
     */
    public UserInfo login(final String account, final String pwd) throws ExecWithErrorCode {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            throw new ExecWithErrorCode("403", "account and pwd can't be null");
        }
        //6.0动态读取手机状态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Blocks until the permission result arrives; PermissionCallback then builds
            // loginRequest, with the device id and name only if the permission was granted.
            RxPermissions.getInstance(ISATApplication.getInstance().getApplicationContext())
                    .request(Manifest.permission.READ_PHONE_STATE).toBlocking()
                    .forEach(new PermissionCallback(this, account, pwd));
        } else {
            // Below API 23 the permission is granted at install time, so device info is read
            // directly.
            loginRequest = LoginRequest.createLoginRequest(account, pwd, ScreenUtil.getDeviceId(ISATApplication.getInstance().getAppContext()),
                    ScreenUtil.getDeviceName(ISATApplication.getInstance().getAppContext()));
        }
        LoginEvent rsp;
        try {
            // Sends loginRequest as the branch above left it; any Throwable, not just an I/O
            // error, becomes error "3".
            rsp = ApiClient.getInstance().requestMoSync("user/userLogin", this.loginRequest, LoginEvent.class);
        } catch (Throwable e) {
            throw new ExecWithErrorCode("3", ISATApplication.getInstance().getAppContext().getString(R.string.net_error));
        }
        if (rsp != null && rsp.getUser() != null) {
            UserInfo loginUser = rsp.getUser();
            // The response user gets the typed account and password plus the response tid before
            // it is saved.
            loginUser.userName = account;
            loginUser.pwd = pwd;
            loginUser.tid = rsp.tid;
            saveUser(loginUser);
            // Credentials reach Preferences only after a successful login.
            Preferences.getInstance().putString("login_account", account);
            Preferences.getInstance().putString("login_password", pwd);
            return loginUser;
        } else {
            if (rsp != null && !TextUtils.isEmpty(rsp.rtnMsg)) {
                throw new ExecWithErrorCode("6", rsp.rtnMsg);
            }
            throw new ExecWithErrorCode("3", ISATApplication.getInstance().getAppContext().getString(R.string.net_error));
        }
    }

    /**
     * userPwd is the new password and authPwd the old one, as mapped into EditUserPwdReq below.
     */
    public void updatePassword(String userPwd, String authPwd) throws ExecWithErrorCode {
        if (TextUtils.isEmpty(authPwd) || TextUtils.isEmpty(userPwd)) {
            throw new ExecWithErrorCode("4", "Password(" + authPwd + ", " + userPwd + ") is invalid");
        }
        EditUserPwdReq req = new EditUserPwdReq();
        req.newPwd = userPwd;
        req.oldPwd = authPwd;
        req.userId = ISATApplication.getUserIdString();
        BaseEvent rsp = null;
        try {
            // Network failures are swallowed here and leave rsp null, which is reported below as
            // "405" with no message.
            rsp = ApiClient.getInstance().requestMoSync("user/userPwdUpdate", req, BaseEvent.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (rsp == null) {
            throw new ExecWithErrorCode("405", null);
        } else if (rsp.rtnCode != 1) {
            throw new ExecWithErrorCode("405", rsp.rtnMsg);
        }
        UserInfo user = LoginManager.getInstance().getCurrentUser();
        // After success, both the stored user and the in-memory application user hold the MD5
        // digest of the new password, while login stores the plain text.
        user.pwd = ISATApplication.getUserInfo().pwd = MD5.encrypt(userPwd);
        userDb.saveUser(user);
    }


    /**
     * qqLinke selects the endpoint: exactly "rest/qqLand" goes to qqLand and any other value to
     * wxLand. Returns null without saving when the response, its data or its user is missing.
     */
    public User thirdPartyLogin(QQLoginReq bean, String qqLinke) throws ExecWithErrorCode {
        LoginRes loginRes = null;
        if ("rest/qqLand".equals(qqLinke)) {
            loginRes = NetworkClient.create(IUser.class).qqLand(bean);
        } else {
            loginRes = NetworkClient.create(IUser.class).wxLand(bean);
        }
        User user = null;
        // Code "04-2000-1023" is passed through under its own code, so callers can tell it apart.
        if(loginRes != null&&loginRes.code!=null&&loginRes.code.equals("04-2000-1023")){
            throw new ExecWithErrorCode("04-2000-1023",loginRes.msg);
        }

        // Any other code except "1" ends here as error "6" with the server message.
        if (loginRes != null && !("1".equals(loginRes.code))) {
            throw new ExecWithErrorCode("6", loginRes.msg);
        }
        if (loginRes != null && "04-2000-1001".equals(loginRes.code)) {
            throw new ExecWithErrorCode("04-2000-1001", loginRes.msg);
        }

        if(loginRes != null && "04-2000-1012".equals(loginRes.code)){
            throw new ExecWithErrorCode("04-2000-1012", loginRes.msg);
        }
        if (loginRes == null || loginRes.data == null || loginRes.data.user == null)
            return user;

       // Takes the contact of the first entry whose type is 1 or 2, whichever comes first in list
       // order; types [3, 2, 1] give the type-2 contact. If neither type is present, the user name
       // stays null.
       Iterator<Contact> it = loginRes.data.user.contacts.iterator();
        String userName = null;
        while(it.hasNext()){
            Contact c = it.next();
            if(1 == c.contactType){
                userName = c.contact;
                break;
            }else if(2 == c.contactType){
                userName = c.contact;
                break;
            }
        }
        UserInfo userInfo =  loginRes.data.user.toUserinfo();
        userInfo.tid = loginRes.data.tid;
        userInfo.userName = userName ;
        // Saved as a fully logged-in user, not in the guest-menu state.
        saveUser(userInfo, false);
        // Returns the server User, while the converted UserInfo is what gets stored.
        return loginRes.data.user;
    }

    public UserInfo getLocalUser() {
        return userDb.getLatestUser();
    }


    public UserInfo getCurrentUser() {
        // Looks up the user by the application's current user id, so the result follows the active
        // session rather than the latest stored row.
        return userDb.getUserById(ISATApplication.getCurrentUserId());
    }

    /**
     * Wraps the registration info in a RegisterReq; any failure is swallowed and null is returned,
     * so callers must check for null.
     */
    public LoginRes register2(UserRegisterInfoReq user) throws ExecWithErrorCode {
        RegisterReq rsp = new RegisterReq();

        rsp.user = user;

        LoginRes rslt = null;

        try {
            rslt = NetworkClient.create(IUser.class).register(rsp);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return rslt;
    }

    public void logout() {
        // The id is read before clearUserInfo below. The row is kept with its password and tid
        // blanked, so the account name stays while the credentials are gone.
        UserInfo user24 = UserDao.getInstance().getUserById(ISATApplication.getCurrentUserId());
        user24.pwd =  "";
        user24.tid = "";
        LogUtil.i("logout:"+user24.userName);
        LogUtil.i("logout  user 3 :"+UserDao
                .getInstance().getLatestUser().userName);
        UserDao.getInstance().saveUser( user24);
        LogUtil.i("userinfo2:"+UserDao
                .getInstance().getLatestUser().userName);
        ISATApplication.clearUserInfo();
        UserStateHolder.getInstance().setState(new GuestUserState());

    }

    /**
     * Sends this build's version name and code. Returns the response data only when code is "1",
     * and null on any failure, including a missing package or a network error.
     */
    public CheckVerResp.CheckVerRespData checkVersion() {
        try {
            PackageInfo info = ISATApplication.getInstance().getAppContext().getPackageManager()
                    .getPackageInfo(ISATApplication.getInstance().getPackageName(), 0);
            int versionCode = info.versionCode;

            CheckVerReq req = new CheckVerReq();
            req.appCode = "az-1005";
            req.verCode = info.versionName;
            req.verNum = versionCode;
            req.sysVer = "android";
            CheckVerResp resp = ApiClient.getInstance().requestMoSync( "rest/checkVer", req,
                    CheckVerResp.class);
            if (resp != null && resp.code.equals("1")) {
                return resp.data;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public PersonValidateRes validatePerson(PersonValidateReq req) throws ExecWithErrorCode {
        PersonValidateRes rsp = null;
        try {
            // Any Throwable leaves rsp null, so callers get null instead of an exception.
            rsp = ApiClient.getInstance().requestMoSync( "rest/personValidate", req, PersonValidateRes.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return rsp;
    }

    public void notifyAuthError() {
        // Posts error "401" with the localized auth-error text through MessageBus, with both
        // numeric arguments 0.
        MessageBus.dispatchMessage(0, 0, new ExecWithErrorCode("401", ISATApplication
                .getInstance().getBaseContext().getString(R.string.error_auth)));
    }




    //总是提示打开网络设置对话框
    public static Customized2ButtonsWindowDialog networkDialog;

    /**
     * Dismisses a showing dialog first, so at most one is on screen; the settings button opens
     * system settings and cancel dismisses through DismissClickListener.
     */
    public static synchronized void showNetworkDialog(Context context) {
        dismissNetworkDialog();
        networkDialog = new Customized2ButtonsWindowDialog(context);
        networkDialog.setMessageText(context.getResources().getString(R.string.dialog_must_have_network));
        networkDialog.setBlueButton(R.string.network_setting, new NetworkSettingsClickListener(context));
        networkDialog.setOrangeButton(R.string.cancel, new DismissClickListener());
        networkDialog.show();
    }


    public static synchronized void dismissNetworkDialog() {
        // The reference is cleared only when the dialog was showing; a hidden one stays until the
        // next show replaces it.
        if (null != networkDialog && networkDialog.isShowing()) {
            networkDialog.dismiss();
            networkDialog = null;
        }
    }

    public void saveUser(final UserInfo userInfo) {
        saveUser(userInfo, false);
    }

    /**
     * isMenu true sets GuestMenuUserState and false sets LoggedInUserState. A null userInfo skips
     * storing but still changes the state and records the push id.
     */
    public void saveUser(final UserInfo userInfo, final boolean isMenu) {

        if (null != userInfo) {
            LogUtil.i(">>>>登录成功"+ isMenu +" user"+userInfo.userName);
            ISATApplication.setUserInfo(userInfo);
            // Stamps the current time before storing, so the saved row carries the time of this
            // login.
            userInfo.timeUpdate = Calendar.getInstance().getTimeInMillis();
            UserDao.getInstance().saveUser(userInfo);
        }

        if (isMenu) {
            UserStateHolder.getInstance().setState(new GuestMenuUserState());
        } else {
            UserStateHolder.getInstance().setState(new LoggedInUserState());
        }

        // Hands the current MiPush registration id to LocalMessageStore after every save, whatever
        // the state.
        LocalMessageStore.getInstance().setRegId(MiPushClient.getRegId(ISATApplication.getInstance().getAppContext()));
    }

    public Contact getContactByUserId5(long userId) throws DbException {
        // Returns the first Contact row of this user whose contactType is "5", matched as a string
        // value.
        return DbHolder.getInstance().getDb().selector(Contact.class).where("userId", "=", userId)
                .and("contactType", "=", "5").findFirst();
    }


    public Contact getContactByUserId4(long userId) throws DbException {
        // Same query as above, for contactType "4".
        return DbHolder.getInstance().getDb().selector(Contact.class).where("userId", "=", userId)
                .and("contactType", "=", "4").findFirst();
    }

}
