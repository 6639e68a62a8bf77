package com.valdeza.toefl.model.user;

/**
 * Parameters for the client version check.
 */
public class CheckVerReq {

    public String appCode;   // string	客户端标识
    public String sysVer;    // string	系统平台
    public String verCode;   // string	客户端版本
    public int verNum;       // number	客户端版本
}
