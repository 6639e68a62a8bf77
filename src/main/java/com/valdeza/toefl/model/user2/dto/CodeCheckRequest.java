package com.valdeza.toefl.model.user2.dto;

/**
 * @description 描述该类作用：校验码校验
 */
public class CodeCheckRequest {

    /**
     * Sent with the code so the check is made against this phone number or email.
     */
    public String key; //手机或邮箱
    public String code;//后台下发的验证码key

}
