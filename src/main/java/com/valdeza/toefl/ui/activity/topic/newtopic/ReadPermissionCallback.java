/*
 * Receives the result of a runtime permission request as a Boolean. When the request is denied it
 * shows a toast through the application context; a granted result does nothing.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.ISATApplication;

import rx.functions.Action1;

class ReadPermissionCallback implements Action1<Boolean> {
    final NewTopicRootActivity activity;

    ReadPermissionCallback(NewTopicRootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean aBoolean) {
        onPermissionResult(aBoolean);
    }

    public void onPermissionResult(Boolean isGranted) {
        // A null Boolean would throw a NullPointerException when unboxed here.
        if (!isGranted) {
            ErrorUtil.makeToast(ISATApplication.getInstance().getApplicationContext(), "获取录音权限失败，将影响做题体验，请在设置>应用>权限中打开");
        }
    }
}
