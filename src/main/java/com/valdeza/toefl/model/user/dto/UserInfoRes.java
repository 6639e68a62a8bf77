/*
 * Response returning one User in data, alongside the BaseResponse fields.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.user.User;

public class UserInfoRes extends BaseResponse{
    public User data;
}
