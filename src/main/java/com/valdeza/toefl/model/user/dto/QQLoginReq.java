/*
 * Login request of two static nested types, QQuser credentials and QQos strings; PersonValidateReq
 * reuses QQos, so edits to it affect both.
 */
package com.valdeza.toefl.model.user.dto;

/**
 * qq登录请求包装类
 */

public class QQLoginReq {
    public QQuser user;
    public QQos os;
    public String bd;

    public static class QQuser {
        public String account;
        public String pwd;
        public String acQq;
        public String wxid;
    }

    public static class QQos {
        public String mt;
        public String ost;
        public String osv;
    }
}
