/*
 * Serves a fixed list of fragments to a ViewPager by index: the page count is the list size, and
 * each page is the fragment at that position.
 */
package com.valdeza.toefl.ui.adapter.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    @Override
    public int getItemPosition(Object object) {
        // Keeps the default answer, so notifyDataSetChanged does not rebuild pages that already
        // exist.
        return super.getItemPosition(object);
    }
}
