/*
 * Request carrying a user id, a device token, a device type and an app code.
 */
package com.valdeza.toefl.model.message;

public class MIPushMessageReq {

    public String userId;
    public String devicesToken;
    public String devicesType;
    public String appCode;

}
