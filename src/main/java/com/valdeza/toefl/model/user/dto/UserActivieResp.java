/*
 * Response whose data holds a User, alongside the BaseResponse fields.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.user.User;

public class UserActivieResp extends BaseResponse {
   public User data;
}
