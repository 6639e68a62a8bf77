/*
 * Access and refresh tokens with openid, scope and a boxed Integer expires_in.
 */
package com.valdeza.toefl.model.user.dto;

public class WXLoginTokenResp {


    public String access_token;
    public Integer expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
}
