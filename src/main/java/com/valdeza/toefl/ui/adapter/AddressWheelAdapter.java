/*
 * Gives a wheel widget the display text and region code for each entry of a list of province, city
 * or area objects; both lookups check which of the three types the entry is and read that type's
 * regName or regCode, so any other item type yields no text and a code of "0".
 */
package com.valdeza.toefl.ui.adapter;

import android.content.Context;

import com.valdeza.lib.widget.wheel.adapter.AbstractWheelTextAdapter;
import com.valdeza.toefl.model.user.CityInfo;
import com.valdeza.toefl.model.user.ProvinceInfo;

import java.util.List;

public class AddressWheelAdapter<T> extends AbstractWheelTextAdapter {
    private List<T> items = null;


    public AddressWheelAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            if (item instanceof ProvinceInfo){
                return ((ProvinceInfo) item).regName;
            }else if(item instanceof CityInfo){
                return ((CityInfo) item).regName;
            }else if (item instanceof CityInfo.AreaInfo){
                return ((CityInfo.AreaInfo) item).regName;
            }

        }
        return null;
    }


    @Override
    public int getItemsCount() {
        // An empty list still reports one row so the wheel has something to draw; for that row
        // getItemText gives null and getRegCode gives "0".
        return  items.size() == 0 ? 1:items.size();
    }

    public String getRegCode(int index) {
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            if (item instanceof ProvinceInfo){
                return ((ProvinceInfo) item).regCode;
            }else if(item instanceof CityInfo){
                return ((CityInfo) item).regCode;
            }else if (item instanceof CityInfo.AreaInfo){
                return ((CityInfo.AreaInfo) item).regCode;
            }

        }
        return "0";

    }
}
