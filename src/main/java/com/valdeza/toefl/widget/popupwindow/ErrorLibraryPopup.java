/*
 * Full-screen dimmed popup for filtering error-library entries by section type and time range.
 * Each option is a TextView whose view id keys one of two maps: type ids map to a letter code,
 * time ids to a day count, and the "all" ids to null. TypeClickListener and TimeClickListener keep
 * one selected id per group and restyle views through selectView and deselectView. The complete
 * button dismisses the popup and reports the mapped values to OnFilterChosenListener.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdeza.toefl.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 重要：error library的popupwindow
 */
public class ErrorLibraryPopup extends PopupWindow implements PopupWindow.OnDismissListener {

    private Resources resources;
    private Button completeButton;
    private TextView allTypeView;
    private TextView hearingView;
    private TextView readingView;
    private TextView speakView;
    private TextView writingView;
    private TextView timeAllView;
    private TextView weekView;
    private TextView monthOneView;
    private TextView monthThreeView;
    private View contentView;
    /**
     * Id of the highlighted type view; TypeClickListener writes it and getSelectedType uses it as
     * the key into typeValues.
     */
    int selectedTypeId;
    /**
     * Id of the highlighted time view; TimeClickListener writes it and getSelectedTime uses it as
     * the key into timeValues.
     */
    int selectedTimeId;

    /**
     * Keyed by the decimal text of a view id; e.g. the reading view's id maps to "R" and the
     * all-type id maps to null.
     */
    private Map<String, String> typeValues;
    private Map<String, Integer> timeValues;

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * initView attaches them.
     */
    private View.OnClickListener typeClickListener = new TypeClickListener(this);
    private View.OnClickListener timeClickListener = new TimeClickListener(this);
    /**
     * Must be non-null by the time the complete button is clicked, because CompleteClickListener
     * calls it directly.
     */
    OnFilterChosenListener listener;

    @SuppressLint("InflateParams")
    public ErrorLibraryPopup(Context ctx, OnFilterChosenListener listener, boolean hasBreakError) {
        super(ctx);
        LayoutInflater factory = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = factory.inflate(com.valdeza.toefl.R.layout.popupwindow_error_library, null);

        // Giving the options panel its own click listener makes it take clicks on itself, while
        // clicks on the rest of the root view dismiss the popup.
        contentView.findViewById(R.id.error_favarites_linearlayout).setOnClickListener(new FavoritesClickListener(this));
        contentView.setOnClickListener(new ErrorPopupDismissListener(this));
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        this.update();

        // The translucent black background dims the screen behind the popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        setOnDismissListener(this);

        resources = ctx.getResources();

        // initView must run before the hiding below and before setupDefaults, because both use the
        // views it finds.
        initView(contentView);

        // With hasBreakError set, the speaking and writing options are hidden, which leaves all,
        // reading and listening.
        if (hasBreakError) {
            speakView.setVisibility(View.GONE);
            writingView.setVisibility(View.GONE);
        }

        setupDefaults(listener);

    }

    /**
     * 设置默认
     *
     * @param onFilterChosenListener
     */
    private void setupDefaults(OnFilterChosenListener onFilterChosenListener) {
        // The maps are filled before the default selection, so getSelectedType and getSelectedTime
        // work at once; both defaults are the "all" options, which map to null.
        typeValues = new HashMap<>();
        timeValues = new HashMap<>();

        typeValues.put(String.valueOf(R.id.error_library_type_all), null);
        typeValues.put(String.valueOf(R.id.error_library_type_reading), "R");
        typeValues.put(String.valueOf(R.id.error_library_type_hearing), "L");
        typeValues.put(String.valueOf(R.id.error_library_type_speak), "S");
        typeValues.put(String.valueOf(R.id.error_library_type_writing), "W");

        timeValues.put(String.valueOf(R.id.error_library_time_all), null);
        timeValues.put(String.valueOf(R.id.error_library_time_week), 7);
        timeValues.put(String.valueOf(R.id.error_library_time_month_one), 30);
        timeValues.put(String.valueOf(R.id.error_library_time_month_three), 90);

        selectedTypeId = R.id.error_library_type_all;
        selectedTimeId = R.id.error_library_time_all;


        this.listener = onFilterChosenListener;

        selectView(selectedTypeId);
        selectView(selectedTimeId);

    }

    private void initView(View contentView) {

        completeButton = (Button) contentView.findViewById(R.id.choose_complete);
        completeButton.setOnClickListener(new CompleteClickListener(this));

        allTypeView = (TextView) contentView.findViewById(R.id.error_library_type_all);
        allTypeView.setOnClickListener(typeClickListener);

        hearingView = (TextView) contentView.findViewById(R.id.error_library_type_hearing);
        hearingView.setOnClickListener(typeClickListener);

        readingView = (TextView) contentView.findViewById(R.id.error_library_type_reading);
        readingView.setOnClickListener(typeClickListener);

        speakView = (TextView) contentView.findViewById(R.id.error_library_type_speak);
        speakView.setOnClickListener(typeClickListener);

        writingView = (TextView) contentView.findViewById(R.id.error_library_type_writing);
        writingView.setOnClickListener(typeClickListener);

        timeAllView = (TextView) contentView.findViewById(R.id.error_library_time_all);
        timeAllView.setOnClickListener(timeClickListener);

        weekView = (TextView) contentView.findViewById(R.id.error_library_time_week);
        weekView.setOnClickListener(timeClickListener);

        monthOneView = (TextView) contentView.findViewById(R.id.error_library_time_month_one);
        monthOneView.setOnClickListener(timeClickListener);

        monthThreeView = (TextView) contentView.findViewById(R.id.error_library_time_month_three);
        monthThreeView.setOnClickListener(timeClickListener);
    }

    /**
     * Styles the view as selected with white text and the selected background; the id must name a
     * TextView inside the content view.
     */
    public void selectView(int viewId) {
        TextView view = (TextView) contentView.findViewById(viewId);
        view.setTextColor(resources.getColor(R.color.global_white));
        view.setBackgroundResource(R.drawable.bg_error_favorites_choose_selected);

    }

    /**
     * Restores the unselected text color and background.
     */
    public void deselectView(int viewId) {
        TextView view = (TextView) contentView.findViewById(viewId);
        view.setTextColor(resources.getColor(R.color.bg_black));
        view.setBackgroundResource(R.drawable.bg_error_favorites_choose);

    }

    /**
     * Returns "R", "L", "S", "W", or null for all types; e.g. after a click on the writing option
     * it returns "W".
     */
    public String getSelectedType() {
        return typeValues.get(String.valueOf(selectedTypeId));
    }

    /**
     * Returns 7, 30, 90, or null for all times, and null is passed on as an Integer without being
     * unboxed.
     */
    public Integer getSelectedTime() {
        return timeValues.get(String.valueOf(selectedTimeId));
    }

    /**
     * Nothing is reset on dismissal, so the selected ids remain if this same popup is shown again.
     */
    @Override
    public void onDismiss() {
    }

    public interface OnFilterChosenListener {
        /**
         * type and time are the values of getSelectedType and getSelectedTime, and null stands for
         * the "all" option.
         */
        void onChosen(String type, Integer time);
    }

}
