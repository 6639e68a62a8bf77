/*
 * Login response whose data is a UserData holding the User plus tid and sid; QQLoginRes reuses the
 * same UserData type.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.user.User;

public class LoginRes extends BaseResponse {
    public UserData data;

    public class UserData {
        public User user;
        public String tid;
        public String sid;
    }
}
