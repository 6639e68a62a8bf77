// Stand-in for the Sina Weibo SDK result handler (com.sina.weibo.sdk.api.share): what the app's WBShareActivity implements.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
