/*
 * Requests messages by wrapping a MessageUser, which carries only userId.
 */
package com.valdeza.toefl.model.user.dto;

public class MessageListReq {
    public MessageUser user;
}
