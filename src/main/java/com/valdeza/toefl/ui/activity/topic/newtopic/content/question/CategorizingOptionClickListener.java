/*
 * Handles a tap on one category tab: the tab's Character tag becomes the fragment's selectedTag,
 * the tab gets a left, right or center rounded frame by its place in categoryLayout, the old tab's
 * background is cleared, and the choices are redrawn.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.view.View;

import com.valdeza.toefl.R;

class CategorizingOptionClickListener implements View.OnClickListener {
    final NewQuestionCategorizingFragment fragment;
    final int position;

    CategorizingOptionClickListener(NewQuestionCategorizingFragment newQuestionCategorizingFragment, int i) {
        fragment = newQuestionCategorizingFragment;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // A tap on the tab that is already selected is ignored.
        if (position != fragment.selectedIndex) {
            fragment.selectedTag = String.valueOf((char) v.getTag());
            if (position == 0) {
                v.setBackgroundResource(R.drawable.bg_general_frame_white_corner_left);
            } else if (position == fragment.categoryLayout.getChildCount() - 1) {
                v.setBackgroundResource(R.drawable.bg_general_frame_white_corner_right);
            } else {
                v.setBackgroundResource(R.drawable.bg_general_frame_white_corner_center);
            }

            // Must run before selectedIndex is overwritten, since it clears the previous tab's
            // frame.
            fragment.categoryLayout.getChildAt(fragment.selectedIndex).setBackgroundResource(0);

            fragment.selectedIndex = position;
            fragment.refreshChoiceViews();
        }
    }
}
