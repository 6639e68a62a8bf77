/*
 * Starts QR scanning from the join popup. On Android M and later the camera permission is
 * requested at run time and the result goes to CameraPermissionResultListener. Earlier versions
 * grant it at install, so the popup is dismissed and CaptureActivity is started at once.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.valdeza.toefl.ISATApplication;
import com.tbruyelle.rxpermissions.RxPermissions;

class MyClassesScanClickListener implements View.OnClickListener {

    final MyClassesListActivity activity;

    MyClassesScanClickListener(MyClassesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            RxPermissions.getInstance(ISATApplication.getInstance().getApplicationContext()).request("android.permission.CAMERA").subscribe(new CameraPermissionResultListener(this));
        else {
            activity.popupWindow.dismiss();
            activity.startActivity(new Intent(activity, CaptureActivity.class));
        }
    }
}
