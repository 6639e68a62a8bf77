/*
 * Reuses QQLoginReq.QQos for os and UserRegisterInfoReq for user, plus bd.
 */
package com.valdeza.toefl.model.user.dto;

public class PersonValidateReq {
    public QQLoginReq.QQos os;
    public UserRegisterInfoReq user;
    public String bd;
}
