// Stand-in for the WeChat SDK response base (com.tencent.mm.sdk.modelbase): the result code and transaction of WeChat's answer.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
