/*
 * Receives the string body of an xUtils POST and passes it to an AsyncCallback: the raw text when
 * the expected type is String, otherwise an object parsed with a new Gson. Transport failures go
 * to ApiClient.handleError, which turns them into a message for onFailure; cancel and finish
 * events are ignored.
 */
package com.valdeza.toefl.util;

import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

class JsonResponseCallback implements Callback.CommonCallback<String> {

    final ApiClient client;
    final String method;
    final AsyncCallback callback;
    final Class responseType;

    JsonResponseCallback(ApiClient client,  final String method,final AsyncCallback callback, Class responseType) {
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
        LogUtil.i("onSuccess method = " + this.method + " response-->" + result);

        if (this.callback != null) {
            if (this.responseType == String.class) {
                this.callback.onSuccess(result);
            } else {
                Gson gson = new Gson();
                // Unlike parseJson, a malformed body makes fromJson throw JsonSyntaxException here
                // instead of producing null.
                Object t = gson.fromJson(result, responseType);
                this.callback.onSuccess(t);
            }
        }
    }

    @Override
    public void onError(Throwable e, boolean b) {
        e.printStackTrace();
        client.handleError(this.callback, e, this.method);
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {
    }
}
