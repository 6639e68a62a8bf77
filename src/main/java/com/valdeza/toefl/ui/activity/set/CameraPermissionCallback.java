/*
 * Receives the RxPermissions answer for the camera path. A grant has the activity take a photo,
 * and a denial shows a toast pointing the user to the app's permission settings.
 */
package com.valdeza.toefl.ui.activity.set;

import com.valdeza.lib.error.ErrorUtil;

import rx.functions.Action1;

class CameraPermissionCallback implements Action1
{
    final AvatarDialogClickListener dialogListener;

    CameraPermissionCallback(AvatarDialogClickListener dialogListener)
    {
        this.dialogListener = dialogListener;
    }

    @Override
    public void call(Object o)
    {
        // The raw Action1 delivers an Object, so it is cast to Boolean. A null value would throw
        // when it is unboxed in handleResult.
        handleResult((Boolean) o);
    }

    public void handleResult(Boolean aBoolean)
    {
        if (aBoolean)
        {
            dialogListener.activity.takePhoto();
        }
        else
        {
            ErrorUtil.makeToast(dialogListener.activity, "获取设备信息失败，无法为您提供更好的服务，请在设置>应用>权限中打开");
        }
    }
}
