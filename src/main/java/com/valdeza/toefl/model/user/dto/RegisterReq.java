package com.valdeza.toefl.model.user.dto;

/**
 * "{
 * user: {
 * account: 注册名,
 * pwd: 密码  md5,
 * wxid:   微信unionid, 无则为空字符串
 * acQq:   QQapi.openid, 无则为空字符串
 * qq:
 * },
 * bd: is ipad
 * vc:
 * }"
 */
public class RegisterReq {
    /**
     * Registration pairs user data with the verification code in vc.
     */
    public UserRegisterInfoReq user;
    public String bd;
    public CheckCodeReq vc;
}
