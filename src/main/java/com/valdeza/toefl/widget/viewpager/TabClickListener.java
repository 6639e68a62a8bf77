/*
 * Click listener for one tab of a PagerSlidingTabStrip. A tap switches the strip's pager to the
 * tab's fixed position.
 */
package com.valdeza.toefl.widget.viewpager;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final PagerSlidingTabStrip tabStrip;
    final int position;

    TabClickListener(PagerSlidingTabStrip pagerSlidingTabStrip, int position) {
        tabStrip = pagerSlidingTabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        tabStrip.pager.setCurrentItem(position);
    }

}
