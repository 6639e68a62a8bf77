// Stand-in for the WeChat SDK factory (com.tencent.mm.sdk.openapi): a WeChat client in which the account a run or test chose (setSignedInUser) signs in.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    private static String signedInCode;

    /** Chooses the account that signs in when the app asks WeChat; null: the user cancels. */
    public static void setSignedInUser(String code) {
        signedInCode = code;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        // appId is ignored here, and so is checkSignature in the overload below.
        return new Client(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Client(context);
    }

    private static class Client implements IWXAPI {
        private final Context context;

        Client(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true, while the WeChat SDK checks whether the WeChat client is installed.
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            // Always true, without the client version check the WeChat SDK makes.
            return true;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        /** Answers a sign-in request in the app's <package>.wxapi.WXEntryActivity, as WeChat does. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof SendAuth.Req)) {
                // Any other request, such as a share, is refused here, while the WeChat SDK passes
                // it to the WeChat client.
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("wx_transaction", req.transaction);
            intent.putExtra("wx_state", ((SendAuth.Req) req).state);
            intent.putExtra("wx_err_code", signedInCode == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
            intent.putExtra("wx_code", signedInCode);
            context.startActivity(intent);
            return true;
        }

        /** Hands the sign-in answer in the intent to the handler; false when the intent carries none. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("wx_err_code")) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra("wx_err_code", BaseResp.ErrCode.ERR_USER_CANCEL);
            resp.transaction = intent.getStringExtra("wx_transaction");
            resp.state = intent.getStringExtra("wx_state");
            resp.code = intent.getStringExtra("wx_code");
            handler.onResp(resp);
            return true;
        }
    }
}
