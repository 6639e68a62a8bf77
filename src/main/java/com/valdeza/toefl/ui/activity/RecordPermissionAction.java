/*
 * Receives a permission result from an RxJava stream and, when the result is false, shows a fixed
 * toast through the application context.
 */
package com.valdeza.toefl.ui.activity;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.ISATApplication;

import rx.functions.Action1;

class RecordPermissionAction implements Action1 {
    final MainActivity activity;

    RecordPermissionAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        // Expects a non-null Boolean, since the value is cast and then unboxed.
        onPermissionResult((Boolean) object);
    }

    public void onPermissionResult(Boolean aBoolean) {
        if (!aBoolean) {
            ErrorUtil.makeToast(ISATApplication.getInstance().getApplicationContext(), "获取录音文件写入权限失败，将影响做题体验，请在设置>应用>权限中打开");
        }
    }
}
