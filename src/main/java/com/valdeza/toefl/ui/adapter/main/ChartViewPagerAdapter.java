/*
 * ViewPager adapter over a fixed list of chart pages; the page count is taken once in the
 * constructor.
 */
package com.valdeza.toefl.ui.adapter.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ChartViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> pages;
    private int pageCount;

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed after notifyDataSetChanged, so
        // pages are removed and instantiated again.
        return POSITION_NONE;


    }

    @Override
    public int getCount() {
        return pageCount;

    }

    public ChartViewPagerAdapter(ArrayList<View> pages) {
        this.pages = pages;
        this.pageCount = pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position % pageCount));

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Positions wrap with modulo over pageCount. A page that already has a parent is not added
        // again, and new pages are inserted at index 0.
        if (pages.get(position % pageCount).getParent() == null) {
            container.addView(pages.get(position % pageCount), 0);

        }

        return pages.get(position % pageCount);

    }

}
