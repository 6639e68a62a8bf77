/*
 * Subclassing TypeToken keeps List<ProvinceInfo> in the class signature, so getType() can return
 * that full type to Gson's fromJson.
 */
package com.valdeza.toefl.widget.popupwindow;

import com.google.gson.reflect.TypeToken;
import com.valdeza.toefl.model.user.ProvinceInfo;

import java.util.List;

/**
 * Class to help in parsing json.
 */
class ProvinceTypeToken extends TypeToken<List<ProvinceInfo>> {

    final AreaPopopWindow window;


    ProvinceTypeToken(AreaPopopWindow window) {
        this.window = window;
    }
}
