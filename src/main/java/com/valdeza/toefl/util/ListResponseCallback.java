/*
 * Handles list responses wrapped in a JSON object that holds a status flag, a data array and a msg
 * text. Status 1 converts each element of data into responseType and passes the list to onSuccess;
 * any other status passes msg to onFailure. Both malformed wrapper JSON and transport errors end
 * in ApiClient.handleError.
 */
package com.valdeza.toefl.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * 返回的是数组获取回调
 */
class ListResponseCallback implements Callback.CommonCallback<String> {

    final ApiClient client;
    final String method;
    final AsyncCallback callback;
    final Class responseType;

    ListResponseCallback(ApiClient client, final String method,final AsyncCallback callback, Class responseType) {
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

        // A body that is not a JSON object, or a missing status, data or msg field, throws
        // JSONException and is reported with the network-error text.
        try {
            //解析出data和status
            JSONObject jsonObj = new JSONObject(result);

            // Without a callback the body is still parsed, so invalid JSON is still logged through
            // handleError.
            if (this.callback != null) {
                //如果服务器返回状态成功的话，则
                if (jsonObj.getInt("status") == 1) {
                    // ListTypeToken keeps the generic type ArrayList<JsonElement>, so Gson leaves
                    // each element raw; the loop then converts each one to responseType, which a
                    // plain Class cannot express as a list type.
                    Type type = new ListTypeToken(this).getType();
                    //先解析为data对应的Json元素列表
                    ArrayList<JsonElement> listJson = new Gson().fromJson(jsonObj.getString("data"), type);
                    //再将每一个Json元素转为对应的实体对象
                    ArrayList<Object> temlist = new ArrayList<>();
                    for (JsonElement jsonTem : listJson) {
                        temlist.add(new Gson().fromJson(jsonTem, this.responseType));
                    }
                    this.callback.onSuccess(temlist);
                } else {
                    this.callback.onFailure(jsonObj.getString("msg"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            client.handleError(this.callback, e, this.method);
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
