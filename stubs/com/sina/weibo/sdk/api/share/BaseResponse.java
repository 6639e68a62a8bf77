// Stand-in for the Sina Weibo SDK share result (com.sina.weibo.sdk.api.share): errCode 0 shared, 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
