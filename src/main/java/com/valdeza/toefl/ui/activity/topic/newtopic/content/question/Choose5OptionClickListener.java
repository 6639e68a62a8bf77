/*
 * Handles a tap on a slot tab of the choose-five fragment: it clears the old tab's background,
 * makes the tapped slot current and gives it a left, right or center frame by its place in
 * categoryLayout, then redraws the choices.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.view.View;

import com.valdeza.toefl.R;

class Choose5OptionClickListener implements View.OnClickListener {
    final NewQuestion7Choose5Fragment fragment;
    final int position;

    Choose5OptionClickListener(NewQuestion7Choose5Fragment newQuestion7Choose5Fragment, int i) {
        fragment = newQuestion7Choose5Fragment;
        position = i;
    }

    @Override
    public void onClick(View v) {

        fragment.categoryLayout.getChildAt(fragment.selectedPosition * 2).setBackgroundResource(0);
        // Tabs sit at even child indices, so child position 4 is slot 2, and slot 2 is cleared
        // through child 4 above.
        fragment.selectedPosition = position / 2;
        if (position == 0) {
            v.setBackgroundResource(R.drawable.bg_general_frame_white_corner_left);
        } else if (position == fragment.categoryLayout.getChildCount() - 1) {
            v.setBackgroundResource(R.drawable.bg_general_frame_white_corner_right);
        } else {
            v.setBackgroundResource(R.drawable.bg_general_frame_white_corner_center);
        }

        fragment.refreshChoiceViews();
    }
}
