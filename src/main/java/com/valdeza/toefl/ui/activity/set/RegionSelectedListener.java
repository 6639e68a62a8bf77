/*
 * Area picker callback for PersonInfoActivity: it shows the picked region path, copies the code
 * and path into both newUserInfo and userInfo, then closes the area popup.
 */
package com.valdeza.toefl.ui.activity.set;

import com.valdeza.toefl.widget.popupwindow.AreaPopopWindow;

/**
 * 选择地区后
 */
class RegionSelectedListener implements AreaPopopWindow.OnAreaPickedListener {
    final PersonInfoActivity activity;

    RegionSelectedListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAreaPicked(String code, String regPath) {
        //1)设置UI并更新代码
        activity.areaText.setText(regPath);
        activity.newUserInfo.regCode = code;
        // newUserInfo stores the path with each hyphen turned into a space, so "A-B" becomes "A
        // B", while userInfo keeps the raw path.
        activity.newUserInfo.regPath = regPath.replace("-", " ");
        activity.userInfo.regCode = activity.newUserInfo.regCode;
        activity.userInfo.regPath = regPath;
        //2)关闭Popup
        activity.areaPopup.dismiss();
    }
}
