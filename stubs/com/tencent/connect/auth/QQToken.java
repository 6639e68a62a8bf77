// Stand-in for the Tencent QQ Open SDK session token (com.tencent.connect.auth): names the QQ user of a session.
package com.tencent.connect.auth;

public class QQToken {
    private final String openId;

    public QQToken(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
