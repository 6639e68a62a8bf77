/*
 * Builds the homework status filter shown inside HomeworkListFrament's right drawer. On each
 * onStart with network, it rebuilds five radio options with zero counts and asks the server for
 * per-status counts. The options are laid out as wrapping rows no wider than 270dp. selectOption
 * highlights one chosen button and disables the rest, Clear restores them all, and Confirm gathers
 * the checked keys into a "status" bundle for every HomeworkListFrament in the same fragment
 * manager. The RadioGroup holds LinearLayout rows, each of which holds RadioButtons; resetOptions,
 * selectOption and collectSelectedTags all rely on that two-level shape.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.lib.util.VerificationUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.homework.FilterValue;
import com.valdeza.toefl.model.homework.dto.StatusNumberResp;
import com.valdeza.toefl.ui.fragment.BaseNewFragment;
import com.valdeza.toefl.util.ApiClient;
import com.valdeza.toefl.widget.radiogroup.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 作业筛选菜单
 *
 */
public class HomeworkListMenuFrament extends BaseNewFragment implements View.OnClickListener {
    private static final String TAG = HomeworkListMenuFrament.class.getSimpleName();

    @ViewInject(R.id.layout_status_list)
    RadioGroup statusGroup;

    @ViewInject(R.id.btn_clear_filter)
    Button clearButton;

    @ViewInject(R.id.btn_confirm)
    Button confirmButton;

    /**
     * Set in initView and used by createOptionButton, so options cannot be built before initView
     * has run.
     */
    LayoutInflater inflater;

    /**
     * Filter options in display order; rebuilt from scratch on every buildFilterOptions call.
     */
    List<FilterValue> filterValues = new ArrayList<>();

    /**
     * Row-wrapping limit in pixels; stays 0 until initView converts 270dp.
     */
    int menuWidth = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homework_list_menu;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        menuWidth = ActivityUtils.dip2px(getContext(), 270);
        inflater = getLayoutInflater(savedInstanceState);
        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    RadioGroup.OnCheckedListener checkedListener = new HomeworkMenuCheckListener(this);

    /**
     * Lays out placeholder options and requests the counts, then attaches the check listener to
     * the group.
     */
    private void refresh() {
        requestStatusCounts();
        statusGroup.setOnCheckedChangeListener(checkedListener);
    }


    /**
     * Without network, neither the options nor the counts are built, so the group keeps whatever
     * it held before, which is nothing on the first start.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (VerificationUtil.isNetworkAvailable(ISATApplication.getInstance().getAppContext())) {
            refresh();

        }
    }

    /**
     * Zero-count options are laid out first so the menu has content while the count request, sent
     * with a null body, is pending.
     */
    private void requestStatusCounts() {
        buildFilterOptions(0, 0, 0, 0);

        ApiClient.getInstance().requestAsync("other/getWkStatusNum", null, new StatusNumberCallback(this), StatusNumberResp.class);
    }

    /**
     * Clears both the views and the values first, so repeated calls do not duplicate options. num1
     * to num4 attach to keys "1", "2", "4" and "10", and a count is appended only when it is
     * positive. Example: num2 = 3 labels the marking option with "(3)", while 0 leaves the bare
     * label.
     */
    public void buildFilterOptions(int num1, int num2, int num3, int num4) {
        statusGroup.removeAllViews();
        filterValues.clear();

        FilterValue allValue = new FilterValue();
        allValue.key = "all";
        allValue.name = getString(R.string.all);
        filterValues.add(allValue);

        FilterValue tpoValue = new FilterValue();
        tpoValue.key = "1";
        tpoValue.name = getString(R.string.homework_type_without_making) + (num1 > 0 ? "(" + num1 + ")" : "");
        filterValues.add(tpoValue);

        FilterValue writingValue = new FilterValue();
        writingValue.key = "2";
        writingValue.name = getString(R.string.homework_marking) + (num2 > 0 ? "(" + num2 + ")" : "");
        filterValues.add(writingValue);

        FilterValue speakingValue = new FilterValue();
        speakingValue.key = "4";
        speakingValue.name = getString(R.string.homework_type_has_scores) + (num3 > 0 ? "(" + num3 + ")" : "");
        filterValues.add(speakingValue);


        FilterValue timeOutValue = new FilterValue();
        timeOutValue.key = "10";
        timeOutValue.name = getString(R.string.homework_type_time_out) + (num4 > 0 ? "(" + num4 + ")" : "");
        filterValues.add(timeOutValue);



        // baseId 4 gives the five buttons the ids R.id.radio0 + 4 through + 8.
        addOptionButtons(statusGroup, filterValues, 4);

    }

    /**
     * Greedy row wrapping. A button joins the current row unless its width plus the running width
     * exceeds menuWidth; in that case the row is committed and a new row starts with that button.
     * Example with menuWidth 810 and a 24 px margin: widths 200, 250 and 300 fit on one row, with
     * running widths 224, 498 and 822, so a fourth button of 200 starts row two. The last row is
     * added after the loop.
     */
    private void addOptionButtons(RadioGroup optionGroup, List<FilterValue> values, int baseId) {
        LinearLayout tempLayout = createRowLayout();
        int tempWidth = 0;
        for (int i = 0; i < values.size(); i++) {
            RadioButton buttonView = createOptionButton();
            // Consecutive ids let selectOption find the chosen button by comparing ids.
            buttonView.setId(R.id.radio0 + baseId + i);
            if (values.get(i).num > 0) {
                buttonView.setText(values.get(i).name + "(" + values.get(i).num + ")");
            } else {
                buttonView.setText(values.get(i).name);
            }
            // The option key is stored as the tag; collectSelectedTags reads it back.
            buttonView.setTag(values.get(i).key);
            // Measured with unspecified specs so the button reports its natural width before it is
            // attached to a row.
            measureWidth(buttonView);
            if (buttonView.getMeasuredWidth() + tempWidth > menuWidth) {
                tempWidth = buttonView.getMeasuredWidth() + getResources().getDimensionPixelSize(R.dimen.general_layout_margin_medium);
                optionGroup.addView(tempLayout);
                tempLayout = createRowLayout();
                tempLayout.addView(buttonView);
            } else {
                tempLayout.addView(buttonView);
                tempWidth += buttonView.getMeasuredWidth() + getResources().getDimensionPixelSize(R.dimen.general_layout_margin_medium);
            }
        }
        optionGroup.addView(tempLayout);
    }

    private LinearLayout createRowLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Every button is 32dp high, with left and top margins equal to general_layout_margin_medium,
     * the same spacing addOptionButtons adds to the running width. Inflating with a null parent
     * means the attach flag has no effect.
     */
    private RadioButton createOptionButton() {
        int padding = getResources().getDimensionPixelSize(R.dimen.general_layout_margin_medium);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = padding;
        layoutParams.topMargin = padding;
        layoutParams.height = ActivityUtils.dip2px(getContext(), 32);
        RadioButton button = (RadioButton) inflater.inflate(R.layout.checkbox_homework_menu, null, true);
        button.setLayoutParams(layoutParams);
        return button;
    }

    private int measureWidth(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Undoes selectOption: every button goes back to the normal style, unchecked and enabled
     * again.
     */
    private void resetOptions(RadioGroup optionGroup) {
        // 重置其他
        for (int i = 0; i < optionGroup.getChildCount(); i++) {
            LinearLayout tempLayout = (LinearLayout) optionGroup.getChildAt(i);
            for (int j = 0; j < tempLayout.getChildCount(); j++) {
                RadioButton tempButton = (RadioButton) tempLayout.getChildAt(j);
                tempButton.setTextColor(getResources().getColorStateList(R.drawable.font_general_black_blue));
                tempButton.setBackgroundResource(R.drawable.btn_general_white_conner_blue_selector);
                tempButton.setChecked(false);
                tempButton.setEnabled(true);
            }
        }
    }

    /**
     * Checks and highlights the button whose id matches, and turns the clear button red. Every
     * other button is unchecked, greyed and disabled, so no second option can be picked until
     * Clear. Returns the matching button's tag, or "" when no id matches.
     */
    final String selectOption(RadioGroup optionGroup, int id) {
        String tag = "";
        LogUtil.i("setOtherUnCheck v.getChildCount()：" + optionGroup.getChildCount());
        // 重置其他
        for (int i = 0; i < optionGroup.getChildCount(); i++) {
            LinearLayout tempLayout = (LinearLayout) optionGroup.getChildAt(i);
            LogUtil.i("line+" + i + " 有多少个btn：" + optionGroup.getChildCount());
            for (int j = 0; j < tempLayout.getChildCount(); j++) {
                RadioButton tempButton = (RadioButton) tempLayout.getChildAt(j);
                if (tempButton.getId() != id) {
                    tempButton.setTextColor(getResources().getColor(R.color.btn_gray));
                    tempButton.setBackgroundResource(R.drawable.btn_general_white_gray_radius);
                    tempButton.setChecked(false);
                    tempButton.setEnabled(false);
                } else {
                    LogUtil.i("选中的" + tempButton.getText().toString());
                    clearButton.setBackgroundResource(R.drawable.btn_general_red_selector);
                    tempButton.setTextColor(getResources().getColorStateList(R.drawable.font_general_black_blue));
                    tempButton.setBackgroundResource(R.drawable.btn_general_gray_blue_selector);
                    tempButton.setChecked(true);
                    tempButton.setEnabled(true);
                    tag = (String) tempButton.getTag();
                }
            }
        }
        return tag;
    }

    /**
     * Hands the result to every HomeworkListFrament found in this fragment manager and closes its
     * drawer. It stops early when the manager reports no fragment list.
     */
    public void applyFilter(Bundle resultBundle) {
        if(getFragmentManager().getFragments() ==null){
            return;
        }
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof HomeworkListFrament) {
                HomeworkListFrament f = (HomeworkListFrament) fragment;
                f.applyFilter(resultBundle);
                f.closeFilterDrawer();
            }
        }

    }

    /**
     * Clear only resets the buttons and restores the grey-red clear style. The list keeps its
     * current status until Confirm is pressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_filter:
                resetOptions(statusGroup);
                clearButton.setBackgroundResource(R.drawable.btn_general_grayred_selector);
                break;
            case R.id.btn_confirm:
                applyFilter(buildResultBundle());
                break;
        }
    }

    /**
     * Walks every row and joins the tags of checked buttons with commas. For example, "1" and "4"
     * become "1,4" once the trailing comma is cut. A checked "all" returns "all" at once, and no
     * checked button returns null.
     */
    private String collectSelectedTags(LinearLayout optionGroup) {
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < optionGroup.getChildCount(); i++) {
            LinearLayout tempLayout = (LinearLayout) optionGroup.getChildAt(i);
            for (int k = 0; k < tempLayout.getChildCount(); k++) {
                RadioButton tempButton = (RadioButton) tempLayout.getChildAt(k);
                if (tempButton.isChecked()) {
                    if ("all".equals(tempButton.getTag())) {
                        return "all";
                    }
                    tags.append(tempButton.getTag());
                    tags.append(",");
                }
            }
        }
        return tags.length() > 0 ? tags.substring(0, tags.length() - 1) : null;
    }

    /**
     * The "status" key is the one HomeworkListFrament.applyFilter reads.
     */
    private Bundle buildResultBundle() {
        Bundle resultBundle = new Bundle();
        resultBundle.putString("status", collectSelectedTags((LinearLayout) statusGroup));
        return resultBundle;
    }
}
