/*
 * Shows a centred year-month-day wheel picker and reports the chosen date through
 * DateSelectListener. The constructor stores the initial date and year bounds; initView then binds
 * numeric adapters, selects the initial positions and registers this class for year and month
 * wheel changes. onChanged rebuilds the day range from month and leap-year rules and pulls the day
 * back inside it. ConfirmClickListener reads the positions when the button is pressed, and
 * DismissClickListener closes the popup on a tap of the root layout.
 */
package com.valdeza.toefl.widget.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.valdeza.lib.widget.wheel.OnWheelChangedListener;
import com.valdeza.lib.widget.wheel.WheelView;
import com.valdeza.lib.widget.wheel.adapter.NumericWheelAdapter;
import com.valdeza.toefl.R;

import java.util.Arrays;
import java.util.List;

/**
 * 拾取日期的弹出窗口
 */
public class DateWheelPopup extends PopupWindow implements OnWheelChangedListener {
    View contentView;
    private Context mContext;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    Button confirmButton;
    /**
     * Month numbers kept as strings and matched against String.valueOf of the month position plus
     * one; February is in neither list and falls through to the leap-year branch.
     */
    String[] longMonths;
    String[] shortMonths;
    List<String> longMonthList;
    List<String> shortMonthList;
    DateSelectListener listener;

    int selectedYear;
    int selectedMonth;
    int selectedDay;

    /**
     * Bounds for the year wheel's adapter; year item i stands for startYear + i, which
     * ConfirmClickListener and onChanged both rely on.
     */
    int startYear;
    int endYear;

    @SuppressLint("InflateParams")
    public DateWheelPopup(Context context, DateSelectListener listener, int year, int month, int day, int startYear, int endYear) {
        super(context);
        this.mContext = context;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_time, null);
        contentView.setOnClickListener(new DismissClickListener(this));

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        update();

        setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
        this.listener = listener;
        this.startYear = startYear;
        this.endYear = endYear;
        // Runs last because initView reads startYear, endYear and the selected date, all assigned
        // just above.
        initView(contentView);
    }

    /**
     * 初始化控件
     */
    private void initView(View vRoot) {
        yearWheel = (WheelView) vRoot.findViewById(R.id.wheelview_year);
        monthWheel = (WheelView) vRoot.findViewById(R.id.wheelview_month);
        dayWheel = (WheelView) vRoot.findViewById(R.id.wheelview_day);

        longMonths = new String[] {"1", "3", "5", "7", "8", "10", "12"};
        shortMonths = new String[] {"4", "6", "9", "11"};
        longMonthList = Arrays.asList(longMonths);
        shortMonthList = Arrays.asList(shortMonths);

        yearWheel.setViewAdapter(new NumericWheelAdapter(mContext, startYear, endYear));
        // Example: selectedYear 1995 with startYear 1950 selects item 45; month 3 likewise becomes
        // item 2 below.
        yearWheel.setCurrentItem(selectedYear - startYear);

        monthWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 12));
        monthWheel.setCurrentItem(selectedMonth - 1);

        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
        monthWheel.setCyclic(true);

        confirmButton = (Button) vRoot.findViewById(R.id.userinfo_time_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        // 设置日
        if (longMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
            // The first day range follows the initial month: 31 for long months, 30 for short
            // ones, and for February 29 or 28 by the Gregorian rule, so 2000 and 2004 are leap
            // years while 1900 is not.
            dayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 31));
        } else if (shortMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
            dayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 30));
        } else {
            if ((selectedYear % 4 == 0 && selectedYear % 100 != 0) || selectedYear % 400 == 0)
                dayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 29));
            else
                dayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 28));
        }
        // Set after the day adapter; unlike onChanged, nothing clamps this index here, so the
        // caller must pass a day that exists in the initial month.
        dayWheel.setCurrentItem(selectedDay - 1);
        dayWheel.setCyclic(true);
    }

    /**
     * Called by the year and month wheels; the wheel is compared by identity to pick the branch,
     * and newValue is that wheel's new 0-based position.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // 设置选择某个日期后，剩余的闰年、闰月的关系
        if (wheel == yearWheel) {
            int year = (startYear + newValue);
            if (longMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                dayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 31));
            } else if (shortMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                dayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 30));
                if (dayWheel.getCurrentItem() > 29) {
                    dayWheel.setCurrentItem(29);
                }
            } else {
                // The leap test uses the newly chosen year; for example, 29 February 2004 moved to
                // 2005 gets a 1 to 28 range and item 28 drops to item 27, day 28.
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    dayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 29));
                    if (dayWheel.getCurrentItem() > 28) {
                        dayWheel.setCurrentItem(28);
                    }
                } else {
                    dayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 28));
                    if (dayWheel.getCurrentItem() > 27) {
                        dayWheel.setCurrentItem(27);
                    }
                }
            }
        }
        if (wheel == monthWheel) {
            int month = (newValue + 1);
            if (longMonthList.contains(String.valueOf(month))) {
                dayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 31));
            } else if (shortMonthList.contains(String.valueOf(month))) {
                dayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 30));
                // Example: day 31 is item 30; moving the month wheel to item 3 (April) gives a 1
                // to 30 range and moves the day to item 29, day 30.
                if (dayWheel.getCurrentItem() > 29) {
                    dayWheel.setCurrentItem(29);
                }
            } else {
                // The year is the year wheel position plus startYear, tested with the same leap
                // rule as the year branch.
                if (((yearWheel.getCurrentItem() + startYear) % 4 == 0 && (yearWheel.getCurrentItem() + startYear) % 100 != 0)
                        || (yearWheel.getCurrentItem() + startYear) % 400 == 0) {
                    dayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 29));
                    if (dayWheel.getCurrentItem() > 28) {
                        dayWheel.setCurrentItem(28);
                    }
                } else {
                    dayWheel.setViewAdapter(new NumericWheelAdapter(mContext, 1, 28));
                    if (dayWheel.getCurrentItem() > 27) {
                        dayWheel.setCurrentItem(27);
                    }
                }
            }
        }
    }

    /**
     * Receives the confirmed date as year, month and day joined by dashes.
     */
    public interface DateSelectListener {
        void onDateSelected(String date);
    }

    public void show() {
        showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}
