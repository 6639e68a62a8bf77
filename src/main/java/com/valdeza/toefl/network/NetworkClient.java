/*
 * Turns calls on a service interface into JSON POST requests and decodes the replies. create
 * returns a dynamic proxy whose handler sends every call to post. The call's single argument
 * becomes the body, its method name the pid header, and its return type the class to decode into.
 * post sets timeouts and the language header, then lets prepareRequest add the session headers and
 * body before it runs the request. parseResponse reads the body through readBody and turns server
 * codes and HTTP statuses into ExecWithErrorCode. The Gson instance and the handler are static and
 * shared by every proxy and call.
 */
package com.valdeza.toefl.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valdeza.lib.error.ExecWithErrorCode;
import com.valdeza.lib.util.StringUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.transaction.update.UserStateHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.xutils.common.util.LogUtil;

public class NetworkClient {

    /**
     * Holds no state of its own, so one instance serves every proxy that create hands out.
     */
    private static ProxyHandler proxyHandler = new ProxyHandler();
    private static Gson gson = new Gson();

    @SuppressWarnings({"unchecked"})
    public static <T> T create(Class<T> service) {
        // Proxy only accepts interface types, so service must be an interface whose methods take
        // at most one argument, as ProxyHandler requires.
        return (T) Proxy.newProxyInstance(
                NetworkClient.class.getClassLoader(), new Class[]{service}, proxyHandler);
    }

    /**
     * Runs synchronously on the calling thread and builds a fresh client for each call. Any
     * failure while executing the request becomes code "3" with the error_network text, so callers
     * see one code for all transport errors.
     */
    public static Object post(String url, Object object, Class<?> clazz, String methodName) throws ExecWithErrorCode {
        HttpParams params = new BasicHttpParams();
        params.setParameter("charset", "UTF-8");
        // Both values are milliseconds: 15 s of read inactivity and 10 s to connect.
        HttpConnectionParams.setSoTimeout(params,
                15000);
        HttpConnectionParams.setConnectionTimeout(params,
                10000);
        HttpClient client = new DefaultHttpClient(params);
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Accept-Encoding", "gzip");
        String lan = StringUtil.getSystemLanguage(ISATApplication.getInstance().getAppContext());
        httpPost.addHeader("lan", lan);
        // Returns the same post object, now with the session headers and the JSON body.
        httpPost = prepareRequest(object, url, httpPost, methodName);
        HttpResponse response = null;
        try {
            response = client.execute(httpPost);
        } catch (Exception ex) {
            LogUtil.e(Log.getStackTraceString(ex));
            throw new ExecWithErrorCode("3", ISATApplication.getInstance().getAppContext().getString(R.string.error_network), ex);
        }
        return parseResponse(response, clazz, methodName);
    }

    /**
     * Always throws. "04-3000-1001" is passed through unchanged and "04-3000-1007" becomes "502".
     * Every other code, including null or empty, becomes "6"; for example a body code of "2"
     * surfaces as "6".
     */
    public static void throwServerError(String errCode, String errMessage) throws ExecWithErrorCode {
        if ("04-3000-1001".equals(errCode)) {
            throw new ExecWithErrorCode("04-3000-1001", errMessage);
        } else if (!TextUtils.isEmpty(errCode) && "04-3000-1007".equals(errCode)) {
            throw new ExecWithErrorCode("502", errMessage);
        } else
            throw new ExecWithErrorCode("6", errMessage);

    }

    @SuppressWarnings("unchecked")
    private static Object parseResponse(HttpResponse response, Class<?> responseSuccessClazz, String methodName) throws ExecWithErrorCode {
        int statusCode = response.getStatusLine().getStatusCode();
        String str = "";
        str = readBody(response);
        LogUtil.i("statusCode = " + statusCode + "  pid = " + methodName + " , res = " + str);
        Object obj = null;
        try {
            // Any status whose text starts with "20", such as 200 or 204, counts as success.
            if (String.valueOf(statusCode).startsWith("20")) {
                // The body is first read as the common envelope only to inspect its code; "1"
                // means success. An empty body gives a null envelope, and obj then stays null.
                BaseResponse baseResponse = gson.fromJson(str, BaseResponse.class);
                if (baseResponse != null) {
                    // The caller receives null here rather than an exception, so every proxied
                    // call can return null after an auth expiry.
                    if ("-1".equals(baseResponse.code)) {
                        // 用户登录过期，回调
                        LoginManager.getInstance().notifyAuthError();
                        LogUtil.i("用户超时，重新验证 tid:" + ISATApplication.getUserTid());
                        obj = null;
                    } else if (!"1".equals(baseResponse.code)) {
                        throwServerError(baseResponse.code, baseResponse.msg);
                    } else if (str.length() > 0 && !responseSuccessClazz.equals(Void.class)) {
                        try {
                            obj = gson.fromJson(str, responseSuccessClazz);
                        } catch (JsonSyntaxException e) {
                            // A second parse failure, or a body with no quote after its first
                            // character, is reported as code "3".
                            try {
                                if (str.indexOf("\"") > 0) {
                                    String newStr = str.replaceAll("\"", "\"");
                                    obj = gson.fromJson(newStr, responseSuccessClazz);
                                } else {
                                    throw new ExecWithErrorCode("3", null);
                                }
                            } catch (Exception ex) {
                                throw new ExecWithErrorCode("3", ex.getMessage(), ex);
                            }

                        }
                    }
                }
            } else if (statusCode >= 500 && statusCode < 600) {
                // Any 5xx is reported as "303" with the maintenance text, whatever the body says.
                throw new ExecWithErrorCode("303", ISATApplication.getInstance().getAppContext().getString(R.string.system_maintenance));
            } else {
                BaseResponse baseResponse;
                // For other statuses a body that carries a code is thrown with that code, and a
                // null msg becomes "". Otherwise the fallback is "3".
                if (str.length() > 0 && (baseResponse = gson.fromJson(str, BaseResponse.class)) != null && !TextUtils.isEmpty(baseResponse.code)) {
                    throw new ExecWithErrorCode(baseResponse.code, baseResponse.msg == null ? "" : baseResponse.msg);
                }
                throw new ExecWithErrorCode("3", null);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw new ExecWithErrorCode("3", e.getMessage(), e);
        }

        return obj;
    }

    private static HttpPost prepareRequest(Object obj, String url, HttpPost post, String methodName)
            throws ExecWithErrorCode {
        // The pid header names the operation; the request URL is the same for every proxied
        // method.
        post.addHeader("Content-Type", "application/json");
        post.addHeader("charset", "UTF-8");
        post.addHeader("Connection", "keep-alive");
        post.addHeader("pid", methodName);

        post.addHeader("tid", ISATApplication.getUserTid());

        // Guests send "1" in isVistor and signed-in users send an empty value, so the header is
        // present either way.
        if (UserStateHolder.isGuestState()) {
            post.addHeader("isVistor", "1");
        } else {
            post.addHeader("isVistor", "");
        }
        String jsonStr = "";
        // With no argument the body is the empty string rather than a JSON null.
        if (obj != null) {
            jsonStr = gson.toJson(obj);
        }

        try {
            LogUtil.i("url:" + url + " method:" + methodName + "  body:"
                    + jsonStr);
            post.setEntity(new StringEntity(jsonStr, "UTF-8"));
        } catch (Exception ex) {
            throw new ExecWithErrorCode("3", ex.getMessage(), ex);
        }
        return post;
    }

    private static String readBody(HttpResponse httpResponse) throws ExecWithErrorCode {
        // The body is only unzipped by hand when the Content-Encoding value contains "gzip",
        // because Accept-Encoding asks for it.
        if (httpResponse.getEntity() != null
                && httpResponse.getEntity().getContentEncoding() != null
                && httpResponse.getEntity().getContentEncoding().getValue()
                .contains("gzip")) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(
                        new GZIPInputStream(httpResponse.getEntity()
                                .getContent()), "UTF-8"));
                String line = null;
                StringBuilder sb = new StringBuilder();
                // readLine strips line endings, so each line gets "\r\n" appended, and the result
                // always ends with one. The JSON parsing ignores this.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    sb.append("\r\n");
                }
                return sb.toString();
            } catch (Exception e) {
                throw new ExecWithErrorCode(e);
            } finally {
                // Closing in finally releases the stream even when reading fails; a close error is
                // only logged, so it cannot hide the result or the first exception.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        LogUtil.e(Log.getStackTraceString(ex));
                    }
                }
            }
        } else {
            try {
                // EntityUtils uses the charset declared by the entity and falls back to UTF-8 only
                // when none is declared.
                return EntityUtils.toString(httpResponse.getEntity(),
                        "UTF-8");
            } catch (Exception e) {
                throw new ExecWithErrorCode(e);
            }
        }
    }

    static class ProxyHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            // More than one argument is rejected before any request is made, because only one
            // object can form the JSON body.
            if (args != null && args.length > 1) {
                throw new IllegalArgumentException("Arg's count must be 1");
            }
            Object object = null;
            if (args != null && args.length >= 1) {
                object = args[0];
            }
            // The method's return type decides how parseResponse decodes the reply, so a method
            // returning void gives null.
            return post(com.valdeza.toefl.util.ServerConfig.url("http://www.service.example/webcenter/mo/i.mo"),
                    object, method.getReturnType(), method.getName()
            );
        }
    }
}
