/*
 * Feedback details: the related question id, the text, the creator, and contact fields for phone,
 * email and qq.
 */
package com.valdeza.toefl.model.set.dto;

public class SuggestionReqInfo {
    public long queId;
    public String content;

    public String userCreate;

    /**
     * 手机号
     */
    public String mobile;

    /**
     * 联系邮箱
     */
    public String email;

    /**
     * qq号
     */
    public String qq;
}
