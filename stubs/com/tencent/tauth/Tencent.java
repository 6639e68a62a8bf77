// Stand-in for the Tencent QQ Open SDK entry point (com.tencent.tauth): the QQ session is the user a run or test chose with setSignedInUser.
package com.tencent.tauth;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private static String signedInOpenId;
    private static String signedInNickname;
    private static String signedInGender;

    private String openId;
    private String accessToken;

    private Tencent() {
        this.openId = signedInOpenId;
        this.accessToken = signedInOpenId == null ? null : "token-" + signedInOpenId;
    }

    /** Chooses the QQ user signed in on this device (openId null: nobody). gender as QQ gives it ("男"/"女"). */
    public static void setSignedInUser(String openId, String nickname, String gender) {
        signedInOpenId = openId;
        signedInNickname = nickname;
        signedInGender = gender;
    }

    /** The chosen user's profile, as the QQ user-info call answers it; null when that user is not signed in. */
    public static String[] getSignedInProfile(String openId) {
        if (openId == null || !openId.equals(signedInOpenId)) {
            return null;
        }
        return new String[] {signedInNickname, signedInGender};
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return openId != null && accessToken != null;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        // expiresIn is ignored, so the session never expires, unlike the QQ SDK, which keeps the
        // expiry time.
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return new QQToken(openId);
    }
}
