/*
 * Handles the camera-permission result that RxPermissions emits for MyClassesScanClickListener.
 * Granted closes the join popup and opens CaptureActivity; denied shows a toast using the
 * application context.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.content.Intent;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.ISATApplication;

import rx.functions.Action1;

class CameraPermissionResultListener implements Action1 {

    final MyClassesScanClickListener listener;

    CameraPermissionResultListener(MyClassesScanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void call(Object o) {
        // The raw Action1 passes an Object, so the emitted value is cast to Boolean here.
        handlePermissionResult((Boolean) o);
    }

    public void handlePermissionResult(Boolean aBoolean) {
        if (aBoolean) {
            listener.activity.popupWindow.dismiss();
            listener.activity.startActivity(new Intent(listener.activity, CaptureActivity.class));
        } else {
            ErrorUtil.makeToast(ISATApplication.getInstance().getApplicationContext(), "获取拍照权限失败，无法为扫描二维码，请在设置>应用>权限中打开");
        }
    }
}
