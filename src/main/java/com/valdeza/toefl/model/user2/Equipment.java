/*
 * Describes the client device that goes with a login. The app tag, OS name, OS version and
 * brand/model are filled from android.os.Build when the object is created. The app version and
 * device ID come from the constructor.
 */
package com.valdeza.toefl.model.user2;

import android.os.Build;

/**
 * 终端信息等
 */
public class Equipment {

    public Equipment(String progVer, String devID) {
        this.progVer = progVer;
        this.devID = devID;
    }

    public String app = "kw";   //app名
    public String os = "android";   //操作系统
    /**
     * SDK level and release joined by a comma, e.g. "27,8.1.0".
     */
    public String osVer = Build.VERSION.SDK + "," + Build.VERSION.RELEASE;//操作系统版本
    public String devBrand = Build.BRAND + " " + Build.MODEL;//设备品牌
    public String progVer;      //app版本
    public String devID;      //设备唯一码

    @Override
    public String toString() {
        return "Equipment{" +
                "app='" + app + '\'' +
                ", os='" + os + '\'' +
                ", osVer='" + osVer + '\'' +
                ", devBrand='" + devBrand + '\'' +
                ", progVer='" + progVer + '\'' +
                ", devID='" + devID + '\'' +
                '}';
    }
}
