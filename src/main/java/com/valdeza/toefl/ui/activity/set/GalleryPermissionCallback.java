/*
 * Receives the RxPermissions answer for the gallery path. A grant opens picture selection through
 * GalleryUtil on the dialog listener's activity, and a denial shows a toast pointing to the app's
 * permission settings.
 */
package com.valdeza.toefl.ui.activity.set;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.lib.util.GalleryUtil;

import rx.functions.Action1;

class GalleryPermissionCallback implements Action1
{
    final AvatarDialogClickListener dialogListener;

    GalleryPermissionCallback(AvatarDialogClickListener dialogListener)
    {
        this.dialogListener = dialogListener;
    }

    @Override
    public void call(Object o)
    {
        // The raw Action1 passes an Object, so it is cast to Boolean. A null value would fail when
        // it is unboxed in handleResult.
        handleResult((Boolean) o);
    }

    public void handleResult(Boolean aBoolean)
    {
        if (aBoolean)
        {
            GalleryUtil.selectPicture(dialogListener.activity);
        }
        else
        {
            ErrorUtil.makeToast(dialogListener.activity, "获取设备信息失败，无法为您提供更好的服务，请在设置>应用>权限中打开");
        }
    }
}
