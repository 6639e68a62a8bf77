/*
 * Groups UserLoginInfoReq credentials and OsInfoReq with the bd and imei strings.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.user.OsInfoReq;

public class LoginReq {
    public UserLoginInfoReq user;
    public OsInfoReq os;
    public String bd;
    public String imei;
}
