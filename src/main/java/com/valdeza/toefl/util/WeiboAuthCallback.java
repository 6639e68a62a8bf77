/*
 * Listens for the result of the Weibo authorization started from ShareHelper.shareToWeibo, and on
 * completion turns the returned bundle into an access token and stores it so the next share can
 * send it. Errors and cancellation are ignored.
 */
package com.valdeza.toefl.util;

import android.content.Context;
import android.os.Bundle;

import com.valdeza.toefl.wbapi.AccessTokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 授权完成后保存新的访问令牌
 */
final class WeiboAuthCallback implements WeiboAuthListener {
    final Context context;

    WeiboAuthCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onWeiboException(WeiboException e) {
    }

    @Override
    public void onComplete(Bundle bundle) {
        Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
        AccessTokenStore.writeAccessToken(context, newToken);
    }

    @Override
    public void onCancel() {
    }
}
