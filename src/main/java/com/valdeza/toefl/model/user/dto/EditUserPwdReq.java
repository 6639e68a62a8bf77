/*
 * Carries old and new passwords together with the target userId.
 */
package com.valdeza.toefl.model.user.dto;

public class EditUserPwdReq{
    public String newPwd;
    public String oldPwd;
    public String userId;
}
