/*
 * Request naming the target user, device type and app code, plus a push title, message text,
 * action and link.
 */
package com.valdeza.toefl.model.message;

public class MISendPushMessageReq {

    public String userId;
    public String devicesType;
    public String appCode;
    public String title;
    public String msg;
    public String action;
    public String link;

}
