/*
 * Request reporting a message id together with an integer read flag.
 */
package com.valdeza.toefl.model.message;

public class MessageFeedbackReq {
    public long msgId;
    public int bRead;
}
