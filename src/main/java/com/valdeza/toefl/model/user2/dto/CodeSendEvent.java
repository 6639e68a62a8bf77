/*
 * Event carrying the key of a verification code that was sent.
 */
package com.valdeza.toefl.model.user2.dto;

import com.valdeza.toefl.model.BaseEvent;

/**
 * @description 描述该类作用：校验码发送MQ
 */
public class CodeSendEvent extends BaseEvent {

    public String key;//验证码key
}
