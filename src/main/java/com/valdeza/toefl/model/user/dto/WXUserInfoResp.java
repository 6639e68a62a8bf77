/*
 * Holds openid, unionid, nickname and headimgurl strings plus a boxed sex, which can be null.
 */
package com.valdeza.toefl.model.user.dto;

public class WXUserInfoResp {
    public String openid;
    public String nickname;
    public Integer sex;             // 1为男，2为女
    public String headimgurl;
    public String unionid;
}
