/*
 * Request naming, by ID string, the user whose details are wanted.
 */
package com.valdeza.toefl.model.user2.dto;

/**
 * @description 描述该类作用：获取具体用户信息
 */
public class UserInfoRequest {
    public String userId;
}
