/*
 * Login request body: account, password and an Equipment describing the client. The constructor
 * leaves equipments null.
 */
package com.valdeza.toefl.model.user2.dto;

import com.valdeza.toefl.model.user2.Equipment;

/**
 * @description 描述该类作用：登陆请求
 */
public class LoginRequest {

    public LoginRequest(String account, String pwd) {
        this.account = account;
        this.pwd = pwd;
    }

    public String account;//账号
    public String pwd;   //密码

    public Equipment equipments;

    /**
     * Builds the request and attaches a new Equipment, whose OS and brand fields are read from
     * Build, so all three parts are filled in one call.
     */
    public static LoginRequest createLoginRequest(String userName, String pwd, String progVer, String devID) {
        LoginRequest loginRequest = new LoginRequest(userName, pwd);
        Equipment device = new Equipment(progVer, devID);
        loginRequest.equipments = device;
        return loginRequest;
    }

    @Override
    public String toString() {
        return "LoginRequest{" +
                "account='" + account + '\'' +
                ", pwd='" + pwd + '\'' +
                ", equipments=" + equipments +
                '}';
    }
}
