/*
 * Delivers an xUtils string response to an AsyncCallback, passing the raw text when String is
 * requested and otherwise the result of ApiClient.parseJson, which gives null rather than throwing
 * on malformed JSON. Transport errors go to ApiClient.handleError, and cancellation and completion
 * are ignored.
 */
package com.valdeza.toefl.util;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * HTTP请求的回调结果
 */
class StringResponseCallback implements Callback.CommonCallback<String> {

    final ApiClient client;
    final String method;
    final AsyncCallback callback;
    final Class responseType;

    StringResponseCallback(ApiClient client,  final String method,final AsyncCallback callback,  Class responseType) {
        this.client = client;
        this.method = method;
        this.callback = callback;
        this.responseType = responseType;
    }

    @Override
    public void onSuccess(String result) {
        handleResponse(result);
    }

    public void handleResponse( String result) {
        LogUtil.i("method = " + this.method + " response-->" + result);

        if (this.callback != null) {
            if (this.responseType == String.class) {
                this.callback.onSuccess(result);
            } else {
                // A body that does not parse still reaches onSuccess, but as null, so
                // implementations must check for it.
                Object t = this.client.parseJson(result, responseType);
                this.callback.onSuccess(t);
            }
        }
    }

    @Override
    public void onError(Throwable e, boolean b) {
        client.handleError(this.callback, e, this.method);
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {
    }
}
