/*
 * Carries userId and pwd with both accountOld and accountNew strings.
 */
package com.valdeza.toefl.model.user.dto;

public class UserActivieReq {
    public String pwd;
    public String accountNew;
    public String accountOld;
    public String userId;
}
