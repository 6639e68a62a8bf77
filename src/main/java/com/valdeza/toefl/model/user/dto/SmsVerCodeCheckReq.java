/*
 * Pairs an SmsVerCodeReq under verCode with a nested user holding only pwd.
 */
package com.valdeza.toefl.model.user.dto;

public class SmsVerCodeCheckReq {
    public SmsVerCodeUser user;
    public SmsVerCodeReq verCode;

    public static class SmsVerCodeUser {
        public String pwd;
    }
}
