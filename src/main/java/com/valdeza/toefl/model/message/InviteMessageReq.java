/*
 * Request carrying a message id, an integer deal result and the related homework id.
 */
package com.valdeza.toefl.model.message;

public class InviteMessageReq {
    public long msgId;
    public int dealResult;
    public long ywId; //  作业id
}
