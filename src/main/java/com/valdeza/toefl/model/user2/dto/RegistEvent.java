/*
 * Event posted after registration succeeds, carrying the new user ID.
 */
package com.valdeza.toefl.model.user2.dto;

import com.valdeza.toefl.model.BaseEvent;

/**
 * @description 描述该类作用：注册成功发送
 */
public class RegistEvent extends BaseEvent {

    public String userId; //uid
}
