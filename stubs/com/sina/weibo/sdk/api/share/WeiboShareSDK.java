// Stand-in for the Sina Weibo SDK share entry point (com.sina.weibo.sdk.api.share): a share succeeds and its result reaches the app's WBShareActivity.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShareSDK {
    private static SendMultiMessageToWeiboRequest lastRequest;

    /** The last share request sent, as Weibo received it. */
    public static SendMultiMessageToWeiboRequest getLastRequest() {
        return lastRequest;
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        // The app key is ignored here, while the Weibo SDK builds its share API around it.
        return new ShareApi();
    }

    private static class ShareApi implements IWeiboShareAPI {

        /** Signs in first when no token is given (the listener gets the new token), then shares. */
        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                                   String token, WeiboAuthListener listener) {
            if ((token == null || token.length() == 0) && listener != null) {
                Bundle values = new Bundle();
                // The token is a random id made on the spot with no sign-in page, where the Weibo
                // SDK has the user sign in.
                values.putString("access_token", Utility.generateGUID());
                listener.onComplete(values);
            }
            lastRequest = request;
            Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY");
            intent.setPackage(activity.getPackageName());
            intent.putExtra("weibo_err_code", 0);
            intent.putExtra("weibo_transaction", request.transaction);
            activity.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra("weibo_err_code")) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra("weibo_err_code", 2);
            response.transaction = intent.getStringExtra("weibo_transaction");
            handler.onResponse(response);
            return true;
        }
    }
}
