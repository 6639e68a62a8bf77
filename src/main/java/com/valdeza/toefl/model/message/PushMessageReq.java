/*
 * Request whose read flag defaults to 0 and whose app code is preset to "1003" unless a caller
 * overwrites it.
 */
package com.valdeza.toefl.model.message;

public class PushMessageReq {
    public int bRead = 0; //是否已读
    public String appCode = "1003";
}
