/*
 * Supplies review fragments to a ViewPager from a list given at construction. Each page is the
 * fragment at the same index, and the page count is the list size.
 */
package com.valdeza.toefl.ui.adapter.review;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReviewViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public ReviewViewPagerAdapter(FragmentManager fm, List<Fragment> fragments_) {
        super(fm);
        // Replaces the empty starting list with the caller's list object. Later changes to that
        // list change the pages, but this class does not call notifyDataSetChanged.
        fragments = fragments_;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
