/*
 * Holds actionModel, clientCode and content strings; SmsVerCodeCheckReq nests it as verCode.
 */
package com.valdeza.toefl.model.user.dto;

public class SmsVerCodeReq {
    public String actionModel;
    public String clientCode;
    public String content;
}
