// Stand-in for the WeChat SDK sign-in messages (com.tencent.mm.sdk.modelmsg): the request the app sends and the answer with the account's code.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The signed-in account's code; the app's server turns it into the account. */
        public String code;
        public String state;
    }
}
