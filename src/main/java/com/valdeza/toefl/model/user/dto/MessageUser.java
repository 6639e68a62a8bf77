/*
 * Holds just a user id; MessageListReq nests it under user.
 */
package com.valdeza.toefl.model.user.dto;

public class MessageUser {
    public String userId;
}
