// Stand-in for the Sina Weibo SDK sign-in callback (com.sina.weibo.sdk.auth): the token Bundle, a cancel or an error.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
