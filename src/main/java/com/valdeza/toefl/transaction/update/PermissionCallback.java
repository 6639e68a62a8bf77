/*
 * Receives the phone-state permission result during LoginManager.login and builds the login
 * request into the manager's shared loginRequest field. Because login subscribes through a
 * blocking forEach, this runs before login sends that field.
 */
package com.valdeza.toefl.transaction.update;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.model.user2.dto.LoginRequest;
import com.valdeza.toefl.util.ScreenUtil;

import rx.functions.Action1;

class PermissionCallback implements Action1{

    final String userName;
    final String pwd;
    final LoginManager manager;

    PermissionCallback(LoginManager manage, String userName, String pwd) {
        this.manager = manage;
        this.userName = userName;
        this.pwd = pwd;
    }

    @Override
    public void call(Object o) {
        // Emitted values are taken to be Boolean; any other type would throw ClassCastException
        // here.
        onPermissionResult((Boolean)o);
    }

    public void onPermissionResult(Boolean aBoolean) {
        if (aBoolean) {
            this.manager.loginRequest = LoginRequest.createLoginRequest(userName, pwd, ScreenUtil.getDeviceId(ISATApplication.getInstance().getAppContext()),
                    ScreenUtil.getDeviceName(ISATApplication.getInstance().getAppContext()));
        } else {
            // On denial a toast tells the user, and login still goes ahead without a device id or
            // name.
            ErrorUtil.makeToast(ISATApplication.getInstance().getApplicationContext(),
                    "获取设备信息失败，无法为您提供更好的服务，请在设置>应用>权限中打开");
            this.manager.loginRequest = LoginRequest.createLoginRequest(userName, pwd, null, null);
        }
    }
}
