/*
 * Closes as soon as it has passed its launch intent to the WeChat API's handleIntent, with itself
 * as event handler. Requests are ignored. Only a successful SendAuth response goes on to
 * MessageBus, with its code set as the unionid of a new WXUserInfoResp; errors and other response
 * types are dropped.
 */
package com.valdeza.toefl.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.user.dto.WXUserInfoResp;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat callback: hands the signed-in account's id to the screen that asked, the bind screen
 * (transaction "bind", bus 417) or the login screen (bus 1), as message 6.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            WXUserInfoResp userInfo = new WXUserInfoResp();
            userInfo.unionid = ((SendAuth.Resp) resp).code;
            // A null transaction is not equal to "bind", so it goes to 1.
            MessageBus.dispatchMessage("bind".equals(resp.transaction) ? 417 : 1, 6, userInfo);
        }
    }
}
