/*
 * Carries a client code and its content; RegisterReq embeds it as vc.
 */
package com.valdeza.toefl.model.user.dto;

/**
 * 验证码验证
 */
public class CheckCodeReq {
    public String clientCode;
    public String content;
}
