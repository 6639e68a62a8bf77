package com.valdeza.toefl.model.user;

/**
 * Device info sent to the server.
 */
public class OsInfoReq {
    public String ost; //系统语言
    public String mt;  //手机型号
    public String osv; //系统版本
}
