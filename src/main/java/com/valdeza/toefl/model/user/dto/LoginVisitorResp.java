/*
 * Status, User, tid and an integer isVisitor, without extending BaseResponse.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.user.User;

public class LoginVisitorResp {
    public int status;
    public User user;
    public String tid;
    public int isVisitor;
}
