/*
 * Credential part of LoginReq: account, pwd and acQq strings.
 */
package com.valdeza.toefl.model.user.dto;

public class UserLoginInfoReq {
    public String account;
    public String pwd;
    public String acQq;
}
