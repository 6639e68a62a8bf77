/*
 * Reports the deepest region selected when confirm is clicked. It reports the area if the area
 * adapter has text at its current item, else the city, else the province. Each report carries that
 * level's region code and the names of it and the levels above.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.view.View;

class AreaConfirmListener implements View.OnClickListener {

    final AreaPopopWindow window;


    AreaConfirmListener(AreaPopopWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // Nothing is reported without a registered listener, or when none of the three levels has
        // text.
        if (window.areaListener != null) {
            if (window.areaAdapter.getItemText(window.areaWheel.getCurrentItem()) != null) {
                // The names are joined with an empty string, so they run together; e.g. province
                // "A", city "B" and area "C" give "ABC".
                window.areaListener.onAreaPicked(
                        window.areaAdapter.getRegCode(window.areaWheel.getCurrentItem()),
                        window.provinceAdapter.getItemText(window.provinceWheel.getCurrentItem()) + ""
                                + window.cityAdapter.getItemText(window.cityWheel.getCurrentItem()) + ""
                                + window.areaAdapter.getItemText(window.areaWheel.getCurrentItem()));

            } else if (window.cityAdapter.getItemText(window.cityWheel.getCurrentItem()) != null) {
                window.areaListener.onAreaPicked(
                        window.cityAdapter.getRegCode(window.cityWheel.getCurrentItem()),
                        window.provinceAdapter.getItemText(window.provinceWheel.getCurrentItem()) + ""
                                + window.cityAdapter.getItemText(window.cityWheel.getCurrentItem()));

            } else if (window.provinceAdapter.getItemText(window.provinceWheel.getCurrentItem()) != null) {
                window.areaListener.onAreaPicked(
                        window.provinceAdapter.getRegCode(window.provinceWheel.getCurrentItem()),
                        window.provinceAdapter.getItemText(window.provinceWheel.getCurrentItem()).toString());
            }
        }
    }
}
