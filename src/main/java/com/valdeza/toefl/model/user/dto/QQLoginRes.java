/*
 * Returns the same LoginRes.UserData shape as a normal login.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.BaseResponse;

public class QQLoginRes extends BaseResponse {
    public LoginRes.UserData data;
}
