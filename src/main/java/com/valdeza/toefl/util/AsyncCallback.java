/*
 * Subclasses receive either the parsed result or an error message for each request.
 */
package com.valdeza.toefl.util;

/**
 * HTTP网络的异步请求回调基类
 */
public abstract class AsyncCallback<T> {

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String error);
}
