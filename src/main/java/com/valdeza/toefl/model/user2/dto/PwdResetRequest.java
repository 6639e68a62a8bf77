package com.valdeza.toefl.model.user2.dto;

/**
 * @description 描述该类作用：重置密码
 */
public class PwdResetRequest {

    /**
     * The key picks the account whose password is replaced with pwd.
     */
    public String key;//帐号邮箱或手机
    public String pwd;//新密码

}
