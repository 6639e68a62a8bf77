package com.valdeza.toefl.model.user2.dto;

/**
 * @description 描述该类作用：注册请求
 */
public class RegistRequest {

    public String account;//帐号
    public String pwd;   //密码
    public String key;   //验证码key
    /**
     * An int flag that is sent as it stands; its values are not set here.
     */
    public int is_checked;
}
