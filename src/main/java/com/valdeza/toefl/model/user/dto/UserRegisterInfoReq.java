/*
 * User fields shared by RegisterReq and PersonValidateReq; gender is a string here, while
 * QqResp.UserEntity uses an int.
 */
package com.valdeza.toefl.model.user.dto;

public class UserRegisterInfoReq {
    public String account;
    public String pwd;
    public String wxid;
    public String acQq;
    public String nameNick;
    public String gender;
    public String photoUrl;
    public String qq;
}
