package com.valdeza.toefl.model.user2.dto;

/**
 * @description 描述该类作用：三方认证 账号绑定请求
 */
public class UserBindRequest {

    /**
     * account and userId together tie the third-party login to an account.
     */
    public String account;//三方认证ll附带的帐号
    public String userId;//三方认证qq附带的帐号

}
