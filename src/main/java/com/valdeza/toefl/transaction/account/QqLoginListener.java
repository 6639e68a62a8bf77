/*
 * Callback for the Tencent QQ login SDK that maps its three outcomes onto app strings sent to
 * ErrorUtil.getErrorText. onComplete treats a null or empty JSON response as failure. Otherwise it
 * reports success and passes the JSON to onLoginSuccess. onError only logs a non-empty error
 * detail, and onCancel reports the cancel string. onLoginSuccess is empty here, so a subclass
 * overrides it to act on the login data.
 */
package com.valdeza.toefl.transaction.account;

import android.text.TextUtils;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * qq登录封装
 */
public class QqLoginListener implements IUiListener {
	private static final String TAG = QqLoginListener.class.getSimpleName();

	public QqLoginListener() {
	}

	/**
	 * @return void 返回类型
	 * @Title: onComplete
	 * @Description: (amb通信成功调用该父类方法)
	 */
	@Override
	public void onComplete(Object response) {
		if (null == response) {
			ErrorUtil.getErrorText(
					ISATApplication.getInstance().getAppContext(),
					R.string.login_failed);
			return;
		}
		// The cast expects the SDK to deliver a JSONObject; any other type throws
		// ClassCastException here. An object with no keys, such as {}, has length 0 and is
		// reported as a failed login.
		JSONObject jsonResponse = (JSONObject) response;
		if (null != jsonResponse && jsonResponse.length() == 0) {
			ErrorUtil.getErrorText(
					ISATApplication.getInstance().getAppContext(),
					R.string.login_failed);
			return;
		}

		ErrorUtil.getErrorText(ISATApplication.getInstance().getAppContext(),
				R.string.login_success);
		onLoginSuccess((JSONObject) response);
	}

	/**
	 * Reached only after a non-null, non-empty response; this is the place for subclasses to read
	 * the returned fields.
	 */
	protected void onLoginSuccess(JSONObject resp) {
	}

	/**
	 * @return void 返回类型
	 * @Title: onError
	 * @Description: (amb通信不成功调用的父类方法)
	 */
	@Override
	public void onError(UiError e) {
		if (null != e && !TextUtils.isEmpty(e.errorDetail)) {
			LogUtil.e("error:" + e.errorDetail);
		}
	}

	/**
	 * @return void 返回类型
	 * @Title: onCancel
	 * @Description: (amb取消授权所调用的父类方法)
	 */
	@Override
	public void onCancel() {
		ErrorUtil.getErrorText(ISATApplication.getInstance().getAppContext(),
				R.string.cancel);
	}

}
