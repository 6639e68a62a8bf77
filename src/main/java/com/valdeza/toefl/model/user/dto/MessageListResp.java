/*
 * Response extending BaseResponse; unlike most responses here, its MessageCenter list lives in
 * messageList rather than data.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.message.MessageCenter;

import java.util.List;

/**
 *
 * @Description:站内信 实体
 */
public class MessageListResp extends BaseResponse {
    public List<MessageCenter> messageList;
}
