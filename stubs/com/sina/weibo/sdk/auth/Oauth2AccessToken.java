// Stand-in for the Sina Weibo SDK access token (com.sina.weibo.sdk.auth): the token read from the sign-in Bundle.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private String token;

    /** Reads "access_token". */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.token = values.getString("access_token");
        return accessToken;
    }

    public String getToken() {
        return token;
    }
}
