/*
 * Event that hands a UserInfo object to listeners, held in userInfos.
 */
package com.valdeza.toefl.model.user2.dto;

import com.valdeza.toefl.model.BaseEvent;
import com.valdeza.toefl.model.user2.UserInfo;

/**
 * @description 描述该类作用：用户信息发送
 */
public class UserInfoEvent extends BaseEvent {
    public UserInfo userInfos;
}
