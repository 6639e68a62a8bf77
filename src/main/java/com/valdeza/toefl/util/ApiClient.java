/*
 * Builds HTTP POST requests for several server endpoints, sends them through the xUtils http
 * client, and turns the string responses into typed objects with a shared Gson instance. Most
 * paths start in buildRequest, which adds language, tid and guest headers and puts the request
 * object in the body; the Mo paths also add a version header and a signature derived from that
 * version. Asynchronous calls pass the response to StringResponseCallback, ListResponseCallback or
 * JsonResponseCallback, which call back into parseJson or handleError on this same instance.
 * Synchronous calls block on postSync and hand the parsed result straight back.
 */
package com.valdeza.toefl.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valdeza.lib.util.StringUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.set.dto.FileReq;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.transaction.update.UserStateHolder;

import java.io.File;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * HTTP封装类
 */
public class ApiClient {
	private static final String TAG = ApiClient.class.getSimpleName();
	private static final String BASE_URL = "http://www.service.example/toefl/mobileCenter/";
	/**
	 * Used by buildRequest, parseJson and requestReport both to serialize request bodies and to
	 * parse responses.
	 */
	private static Gson gson = new Gson();

	private static ApiClient instance;

	/**
	 * Creates the shared instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}

		return instance;
	}
	
	/**
	 * 发送异步请求
	 * @param method 方法名
	 * @param request 请求参数
	 * @param callback 回调
	 * @param responseType 返回类型
	 */
	public <T> void requestAsync(String method, Object request, AsyncCallback<T> callback, Class<T> responseType)  {
		// The method name is appended directly, so for example method "getUser" posts to the
		// mobileCenter path ending in getUser.
		String url = BASE_URL + method;
		RequestParams urlParams = buildRequest(method, request, url);
		// StringResponseCallback hands back the raw body when responseType is String.class,
		// otherwise the result of parseJson, and sends transport errors to handleError.
		x.http().post(urlParams, new StringResponseCallback(this, method, callback, responseType));
	}
	
	
	/**
	 * 发送同步请求，必须在非UI线程
	 * @param method 方法名
	 * @param request 请求参数
	 * @param responseType 返回类型
	 * @return 返回实例对象
	 */
	public <T> T requestSync(String method, Object request, Class<T> responseType) throws Throwable {
		String url = BASE_URL + method;

		T result = null;
		RequestParams params = buildRequest(method, request, url);
		// Only this synchronous path adds a pid header carrying the method name.
		params.addHeader("pid", method);
		// Network failures from postSync reach the caller as a Throwable, but a malformed body
		// yields null rather than an exception, because parseJson catches its own parse errors.
		try {
			String resultStr = x.http().postSync(params, String.class);
			LogUtil.i("url>>>>>>>" + url+">>>>>>>response:"+resultStr);
			result = parseJson(resultStr, responseType);
		}catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	
	/**
	 * 发送异步请求List
	 * @param method 方法名
	 * @param request 请求参数
	 * @param callback 回调
	 * @param responseType 返回类型
	 */
	public <T> void requestListAsync(String method, Object request, final AsyncCallback<List<T>> callback, Class<T> responseType)  {
		// List requests go to the Mo endpoint rather than BASE_URL, with ".mo" appended to the
		// method name.
		String url = "http://www.service.example/mo/mo/" + method + ".mo";
		RequestParams urlParams = buildRequest(method, request, url);
		//定制Mo请求，将版本号放入参数里面
		String ver = VersionUtil.getVersion();// 获取版本号
		// The signature is computed only from the version-derived text and the sign key, not from
		// the request body, and is sent in a header next to the version.
		String signStr = SignUtil.getSignText(ver);
		// getBytes uses the platform default charset, which is UTF-8 on Android.
		byte[] encoded = signStr.getBytes();
		byte[] result = SignUtil.getSignKey();
		String sign = CryptoUtil.sign(encoded, result);
		urlParams.addHeader("sign",sign );
		urlParams.addHeader("ver", ver);
		
		// ListResponseCallback expects a JSON object with status, data and msg fields and delivers
		// a List of responseType items.
		x.http().post(urlParams, new ListResponseCallback(this, method, callback, responseType));
	}

	/**
	 * 发送推送相关的异步请求
	 * @param method 方法名
	 * @param request 请求参数
	 * @param callback 回调
	 */
	public void pushAsync(String method, Object request, final AsyncCallback callback)  {
		// Push requests get the common buildRequest headers but no signature; because String.class
		// is passed, the callback always receives the raw response text.
		String url = "http://www.service.example/UMS/push/" + method;
		RequestParams urlParams = buildRequest(method, request, url);
		sendAsync(callback, urlParams, method, String.class);
	}
	

	/**
	 * Returns null instead of throwing when the JSON is malformed or does not fit responseType,
	 * logging the stack trace; Gson also returns null for a null json string.
	 */
	public <T> T parseJson(String json, Class<T> responseType) {
		T result = null;
		try {
			result = gson.fromJson(json, responseType);
		} catch (Exception e) {
			LogUtil.e(Log.getStackTraceString(e));
		}
		return result;
	}

	/**
	 * Shared by pushAsync, requestReport and requestMoAsync; JsonResponseCallback parses
	 * non-String responses with a fresh Gson rather than through parseJson.
	 */
	public <T> void sendAsync(AsyncCallback<T> callback, RequestParams requestParams,final String method,Class<T> responseType)  {
		x.http().post(requestParams, new JsonResponseCallback(this, method, callback, responseType));
	}



	public RequestParams buildRequest(String method, Object request, String url)  {
		RequestParams requestParams = new RequestParams(ServerConfig.url(url));
		requestParams.addHeader("lan", StringUtil.getSystemLanguage(ISATApplication.getInstance().getAppContext()));
		requestParams.addHeader("tid",ISATApplication.getUserTid());
		requestParams.setAsJsonContent(false);
		// isVistor is sent in both states, as "1" for a guest and as an empty value for a
		// signed-in user.
		if(UserStateHolder.isGuestState()){
			requestParams.addHeader("isVistor", "1");
		}else{
			requestParams.addHeader("isVistor", "");
		}

		requestParams.addHeader("Connection", "keep-alive");//http长连接

		// A String request is sent verbatim as the body and any other object is serialized with
		// Gson; a null request leaves the body unset.
		if(request != null){
			if(request instanceof String){
				LogUtil.i("String url = " + url + " method = " + method + " request = " + request+" tid:"+ISATApplication.getUserTid());
				requestParams.setBodyContent(String.valueOf(request));
			}else{
				LogUtil.i("else url = " + url + " method = " + method + " request = " + gson.toJson(request)+" tid:"+ISATApplication.getUserTid());
				requestParams.setBodyContent( gson.toJson(request));
			}
		}

		return requestParams;
	}

	/**
	 * Turns a failure into a message from resources: HTTP 900 or 901 tells LoginManager about an
	 * auth error and leaves the message empty, 500 to 599 gives the maintenance text (e.g. 503),
	 * and any other code or non-HTTP throwable gives the network error text. A non-null callback
	 * always gets onFailure, including the 900/901 case.
	 */
	public void handleError(AsyncCallback callback, Throwable e, String method) {
		String error = "";
		if(e instanceof HttpException){
			HttpException exception = (HttpException)e;

			if (exception.getCode() == 900 || exception.getCode() == 901) { // token无效
				LoginManager.getInstance().notifyAuthError();
			}else if(exception.getCode() >= 500 && exception.getCode() < 600){
				error = ISATApplication.getInstance().getAppContext().getString(R.string.system_maintenance);
			}else{
				error = ISATApplication.getInstance().getAppContext().getString(R.string.error_network);
			}
			LogUtil.e("e.getExceptionCode():" + exception.getCode());
		}
		else{
			error = ISATApplication.getInstance().getAppContext().getString(R.string.error_network);
		}
		e.printStackTrace();
		LogUtil.e("failure method:" + method +
				" >>>>>>>>> error:" + e.getMessage() + ",s:" + error);
		if (callback != null) {
			callback.onFailure(error);
		}
	}

	/**
	 * Passes a null request, so only the userId query parameter goes to the server.
	 */
	public <T> void requestReport(String method, AsyncCallback<T> callback,Class t) {
		requestReport(method, null, callback, t);
	}

	/** As above, with the request's fields sent as the body (e.g. the work of a homework result). */
	public <T> void requestReport(String method, Object request, AsyncCallback<T> callback,Class t) {
		// Unlike the other paths this skips buildRequest, so no lan, tid or isVistor headers are
		// set, and the user id travels in the query string.
		String url = ServerConfig.url("http://www.service.example/report/tf/personal/" + method);
		RequestParams params = new RequestParams(url);

		params.addQueryStringParameter("userId", ISATApplication.getUserIdString());
		if (request != null) params.setBodyContent(gson.toJson(request));

		LogUtil.d("url = " + url + "?" + params.getQueryStringParams());

		sendAsync(callback, params, method,t);
	}


	/**
	 * 同步发送Mo请求
	 * @param method 方法名
	 * @param request 请求参数
	 * @param responseType 返回类型
	 * @return 返回实例对象，失败时为null
	 */
	public <T> T requestMoSync(String method, Object request, Class<T> responseType)  {
		// Catches every Throwable, network errors included, and returns null, whereas requestSync
		// lets network errors propagate to its caller.
		String url = "http://www.service.example/mo/mo/" + method + ".mo";

		T result = null;
		RequestParams params = buildRequest(method, request, url);
		String ver = VersionUtil.getVersion();// 获取版本号
		params.addHeader("sign", CryptoUtil.sign(SignUtil.getSignText(ver).getBytes(),SignUtil.getSignKey()));
		params.addHeader("ver", ver);
		try {
			String resultStr = x.http().postSync(params, String.class);
			LogUtil.i("url>>>>>>>" + url+">>>>>>>response:"+resultStr);
			result = parseJson(resultStr, responseType);
		}catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 使用MO协议走的API接口请求
	 * @param method 方法名
	 * @param request 请求参数
	 * @param callback 回调
	 * @param responseType 返回数据类型
	 */
	public <T> void requestMoAsync(String method, Object request, AsyncCallback<T> callback, Class<T> responseType)  {
		// Signed the same way as requestListAsync, but the response goes through sendAsync and is
		// delivered as a single object.
		String url = "http://www.service.example/mo/mo//" + method + ".mo";
		RequestParams urlParams = buildRequest(method, request, url);

		//定制Mo请求，将版本号放入参数里面
		String ver = VersionUtil.getVersion();// 获取版本号
		String sign = CryptoUtil.sign(SignUtil.getSignText(ver).getBytes(),SignUtil.getSignKey());

		urlParams.addHeader("ver",ver);
		urlParams.setHeader("sign", sign);
		sendAsync(callback, urlParams, method, responseType);
	}

	/**
	 * 上传多媒体文件
	 * @param url 上传地址
	 * @param req 文件请求
	 * @param responseType 返回类型
	 * @return 返回实例对象
	 */
	public <T>T upload(String url, FileReq req, Class<T> responseType) throws Throwable {
		// Bypasses buildRequest, so only tid and isVistor are sent (no lan header), and the file
		// at req.path is posted as a multipart field named "file".
		RequestParams params = new RequestParams(ServerConfig.url(url));
		params.addHeader("tid", ISATApplication.getUserTid());
		if(UserStateHolder.isGuestState()){
			params.addHeader("isVistor", "1");
		}else{
			params.addHeader("isVistor", "");
		}

		params.addBodyParameter("file", new File(req.path));

		params.setMultipart(true);
		// Blocks the calling thread; nothing here catches, so both network errors and Gson parse
		// errors reach the caller.
		String result = x.http().postSync(params, String.class);
		LogUtil.i("upload url>>>" + url + "  >>>>>>>> result:" + result);
		Gson gson = new Gson();
		return gson.fromJson(result, responseType);
	}
}
