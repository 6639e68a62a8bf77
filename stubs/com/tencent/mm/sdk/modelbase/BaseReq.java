// Stand-in for the WeChat SDK request base (com.tencent.mm.sdk.modelbase): what every request to WeChat carries.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
