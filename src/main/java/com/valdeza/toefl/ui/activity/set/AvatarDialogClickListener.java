/*
 * Handles the avatar picker's choice by index: 0 opens the gallery and 1 opens the camera. On API
 * 23 (M) and later, both paths first request external storage read and write at runtime through
 * RxPermissions. GalleryPermissionCallback or CameraPermissionCallback continues the flow once the
 * user answers. Below API 23, the action runs at once, since those permissions are granted at
 * install time there.
 */
package com.valdeza.toefl.ui.activity.set;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;

import com.valdeza.lib.util.GalleryUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import org.xutils.common.util.LogUtil;

class AvatarDialogClickListener implements DialogInterface.OnClickListener
{
    final PersonInfoActivity activity;

    AvatarDialogClickListener(PersonInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case 0:
                LogUtil.i("选择了相册");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                {
                    // The grant result arrives asynchronously through the subscriber, and the
                    // callback holds this listener so it can reach the activity. Nothing after
                    // subscribe may assume that access was granted.
                    RxPermissions.getInstance(activity.getBaseContext())
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new GalleryPermissionCallback(this));
                }
                else
                {
                    GalleryUtil.selectPicture(activity);
                }
                break;
            case 1:
                LogUtil.i("选择了相机");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    // The camera path asks for the same two storage permissions as the gallery
                    // path before takePhoto is called.
                    RxPermissions.getInstance(activity.getBaseContext())
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new CameraPermissionCallback(this));
                }
                else
                {
                    activity.takePhoto();
                }
                break;
            default:
                // Indexes other than 0 and 1 do nothing.
                break;
        }
    }
}
