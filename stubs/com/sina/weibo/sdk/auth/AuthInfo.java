// Stand-in for the Sina Weibo SDK app credentials (com.sina.weibo.sdk.auth); the stand-in share needs none of them.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
