/*
 * Carries baiduUserId and channelId with the device strings imei, appTeam, softTp, terminalType
 * and os.
 */
package com.valdeza.toefl.model.user.dto;

public class ModifyUserBaiduReq {
    public String baiduUserId;
    public String channelId;
    public String imei;
    public String appTeam;
    public String softTp;

    public String terminalType;//设备类型 ipad 或者空 为页面大小匹配
    public String os;
}
