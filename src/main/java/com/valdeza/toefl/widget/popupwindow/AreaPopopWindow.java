/*
 * Full-screen popup with three linked wheels for picking a province, city and district parsed from
 * the city.json asset. The constructor inflates the layout and wires the listeners, then parses
 * the asset into the province list behind the province wheel. The city and area wheels get new
 * adapters, built from the selected province's and city's children, whenever the selection above
 * them changes. Changes are ignored while a wheel scrolls and are applied once scrolling finishes.
 * selectRegionByCode moves the wheels to a given code, and the confirm button reports the result
 * through OnAreaPickedListener.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.valdeza.lib.widget.wheel.OnWheelChangedListener;
import com.valdeza.lib.widget.wheel.OnWheelClickedListener;
import com.valdeza.lib.widget.wheel.OnWheelScrollListener;
import com.valdeza.lib.widget.wheel.WheelView;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.CityInfo;
import com.valdeza.toefl.model.user.ProvinceInfo;
import com.valdeza.toefl.ui.adapter.AddressWheelAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AreaPopopWindow extends PopupWindow implements OnWheelChangedListener,
        OnWheelClickedListener, OnWheelScrollListener {

    // 省
    WheelView provinceWheel;
    /**
     * The wheels and adapters are package-private so AreaConfirmListener can read the current
     * selection.
     */
    AddressWheelAdapter<ProvinceInfo> provinceAdapter;

    // 市
    WheelView cityWheel;
    /**
     * Replaced by updateCityWheel whenever the province changes.
     */
    AddressWheelAdapter<CityInfo> cityAdapter;

    // 区县
    WheelView areaWheel;
    /**
     * Replaced by updateAreaWheel whenever the province or city changes; AreaConfirmListener
     * checks it first.
     */
    AddressWheelAdapter<CityInfo.AreaInfo> areaAdapter;

    // City
    private List<ProvinceInfo> provinces;

    // Input context
    private Context context;

    private View contentView;

    private Button confirmButton;

    /**
     * True between onScrollingStarted and onScrollingFinished; while set, onChanged skips
     * rebuilding the lower wheels, which is then done once when scrolling finishes.
     */
    private boolean scrolling = false;

    /**
     * Null until setOnAreaPickedListener is called, and while null a confirm click reports
     * nothing.
     */
    OnAreaPickedListener areaListener;

    public interface OnAreaPickedListener {
        /**
         * regCode belongs to the deepest selected level, and areaName joins the selected levels'
         * names with no separator.
         */
        void onAreaPicked(String regCode, String areaName);
    }

    public AreaPopopWindow(Context context) {
        super(context);
        this.context = context;

        // initView must run first, because initAdapters sets the adapter on the province wheel it
        // finds. The city and area wheels get adapters only through selectRegionByCode or the
        // wheel listeners.
        initView();
        initAdapters();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_province_wheel,
                null);

        // 设置PopupWindow的View
        this.setContentView(contentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // A click on the root view dismisses the popup.
        contentView.setOnClickListener(new AreaDismissListener(this));

        provinceWheel = (WheelView) contentView.findViewById(R.id.wheelview_province);
        // This window listens to change, click and scroll events of all three wheels and tells
        // them apart by identity.
        provinceWheel.addChangingListener(this);
        provinceWheel.addClickingListener(this);
        provinceWheel.addScrollingListener(this);

        cityWheel = (WheelView) contentView.findViewById(R.id.wheelview_city);
        cityWheel.addChangingListener(this);
        cityWheel.addClickingListener(this);
        cityWheel.addScrollingListener(this);

        areaWheel = (WheelView) contentView.findViewById(R.id.wheelview_area);
        areaWheel.addChangingListener(this);
        areaWheel.addClickingListener(this);
        areaWheel.addScrollingListener(this);

        confirmButton = (Button) contentView.findViewById(R.id.userinfo_area_confirm);
        confirmButton.setOnClickListener(new AreaConfirmListener(this));

    }

    private void initAdapters() {
        // 解析城市数据
        loadCities();

        // provinces is still null here when loadCities caught an exception.
        provinceAdapter = new AddressWheelAdapter<ProvinceInfo>(context, provinces);
        provinceAdapter.setTextSize(18);

        provinceWheel.setViewAdapter(provinceAdapter);
    }

    /**
     * A null or empty code leaves the province wheel where it is and resets city and area to their
     * first items.
     */
    public void selectRegionByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            updateCityWheel(0);
            updateAreaWheel(0);

            return;
        }

        boolean regionFound = false;

        // Searches depth first, checking each province's code, then its cities, then each city's
        // areas, and stops at the first match. E.g. a code matching city 2 of province 5 selects
        // province 5, city 2 and area 0. An unmatched code changes nothing.
        for (int i = 0; i < provinces.size() && !regionFound; i++) {
            if (provinces.get(i).regCode != null
                    && provinces.get(i).regCode.equals(code)) {

                // The province must be set before the updates, since both update methods read the
                // province wheel's current item.
                provinceWheel.setCurrentItem(i);
                updateCityWheel(0);
                updateAreaWheel(0);

                regionFound = true;
                break;

            } else if (provinces.get(i).childrenSet != null) {
                for (int j = 0; j < provinces.get(i).childrenSet.size() && !regionFound; j++) {
                    if (provinces.get(i).childrenSet.get(j).regCode != null
                            && provinces.get(i).childrenSet.get(j).regCode.equals(code)) {

                        provinceWheel.setCurrentItem(i);
                        // updateCityWheel sets the city item before updateAreaWheel reads it, so
                        // this order matters.
                        updateCityWheel(j);
                        updateAreaWheel(0);

                        regionFound = true;
                        break;

                    } else if (provinces.get(i).childrenSet.get(j).childrenSet != null) {
                        for (int k = 0; k < provinces.get(i).childrenSet.get(j).childrenSet.size() && !regionFound; k++) {
                            if (provinces.get(i).childrenSet.get(j).childrenSet.get(k).regCode != null
                                    && provinces.get(i).childrenSet.get(j).childrenSet.get(k).regCode.equals(code)) {

                                provinceWheel.setCurrentItem(i);
                                updateCityWheel(j);
                                updateAreaWheel(k);

                                regionFound = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public AreaPopopWindow setOnAreaPickedListener(OnAreaPickedListener listener) {
        areaListener = listener;

        return this;
    }

    /**
     * Parses cities from assets
     */
    private void loadCities() {
        try {
            // The lines are joined without newlines, which the JSON parser does not need.
            InputStreamReader asset = new InputStreamReader(context.getAssets().open("city.json"));

            BufferedReader r = new BufferedReader(asset);
            StringBuilder builder = new StringBuilder();

            for (String line; (line = r.readLine()) != null;) {
                builder.append(line);
            }

            asset.close();
            r.close();

            // ProvinceTypeToken carries the List<ProvinceInfo> type, so Gson can build a typed
            // list despite type erasure.
            provinces = new Gson().fromJson(builder.toString(), new ProvinceTypeToken(this).getType());

        } catch (Exception e) {
            // If reading or parsing throws, the stack trace is printed and provinces keeps its
            // previous value.
            e.printStackTrace();
        }
    }

    /**
     * Fills the city wheel for the selected province
     */
    private void updateCityWheel(int currentItem) {
        // Builds a fresh adapter from the selected province's cities. A province with no cities
        // gets an empty adapter, and the requested item is not applied.
        if (provinces.get(provinceWheel.getCurrentItem()) != null
                && provinces.get(provinceWheel.getCurrentItem()).childrenSet != null
                && !provinces.get(provinceWheel.getCurrentItem()).childrenSet.isEmpty()) {

            cityAdapter = new AddressWheelAdapter<CityInfo>(context,
                    provinces.get(provinceWheel.getCurrentItem()).childrenSet);
            cityWheel.setViewAdapter(cityAdapter);

            cityWheel.setCurrentItem(currentItem);

        } else {
            cityAdapter = new AddressWheelAdapter<CityInfo>(context, new ArrayList<CityInfo>());
            cityWheel.setViewAdapter(cityAdapter);
        }

        // Text size is set after either branch, so both kinds of adapter get it.
        cityAdapter.setTextSize(18);
    }

    /**
     * Fills the area wheel for the selected city
     */
    private void updateAreaWheel(int currentItem) {
        // The city index is used only once the province has cities, so an empty province falls
        // through to the empty adapter instead of calling get on an empty list.
        if (provinces.get(provinceWheel.getCurrentItem()) != null
                && provinces.get(provinceWheel.getCurrentItem()).childrenSet != null
                && !provinces.get(provinceWheel.getCurrentItem()).childrenSet.isEmpty()

                && provinces.get(provinceWheel.getCurrentItem()).childrenSet.get(cityWheel
                .getCurrentItem()) != null
                && provinces.get(provinceWheel.getCurrentItem()).childrenSet.get(cityWheel
                .getCurrentItem()).childrenSet != null
                && !provinces.get(provinceWheel.getCurrentItem()).childrenSet.get(cityWheel
                .getCurrentItem()).childrenSet.isEmpty()) {

            areaAdapter = new AddressWheelAdapter<CityInfo.AreaInfo>(context,
                    provinces.get(provinceWheel.getCurrentItem()).childrenSet.get(cityWheel
                            .getCurrentItem()).childrenSet);
            areaWheel.setViewAdapter(areaAdapter);

            areaWheel.setCurrentItem(currentItem);

        } else {
            areaAdapter = new AddressWheelAdapter<CityInfo.AreaInfo>(context,
                    new ArrayList<CityInfo.AreaInfo>());
            areaWheel.setViewAdapter(areaAdapter);
        }

        areaAdapter.setTextSize(18);
    }

    /**
     * Rebuilding is skipped while scrolling, because onScrollingFinished does it then; a change on
     * the area wheel needs no work.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!scrolling) {
            if (wheel == provinceWheel) {
                updateCityWheel(0);
                updateAreaWheel(0);

            } else if (wheel == cityWheel) {
                updateAreaWheel(0);
            }
        }
    }

    /**
     * Moves the clicked wheel to the clicked item, then rebuilds the wheels below it starting at
     * their first items.
     */
    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        if (wheel == provinceWheel) {
            provinceWheel.setCurrentItem(itemIndex, true);

            updateCityWheel(0);
            updateAreaWheel(0);

        } else if (wheel == cityWheel) {
            cityWheel.setCurrentItem(itemIndex, true);

            updateAreaWheel(0);

        } else if (wheel == areaWheel) {
            areaWheel.setCurrentItem(itemIndex, true);
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        scrolling = true;
    }

    /**
     * Rebuilds the lower wheels from where the scroll ended, since onChanged ignored the changes
     * during the scroll.
     */
    @Override
    public void onScrollingFinished(WheelView wheel) {
        scrolling = false;

        if (wheel == provinceWheel) {
            updateCityWheel(0);
            updateAreaWheel(0);

        } else if (wheel == cityWheel) {
            updateAreaWheel(0);
        }
    }
}
