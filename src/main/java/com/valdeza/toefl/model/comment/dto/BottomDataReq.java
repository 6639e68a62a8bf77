/*
 * Request holder carrying operation and type strings and a long queId.
 */
package com.valdeza.toefl.model.comment.dto;

public class BottomDataReq {

    public String operation;
    public String type;
    public long queId;
}
