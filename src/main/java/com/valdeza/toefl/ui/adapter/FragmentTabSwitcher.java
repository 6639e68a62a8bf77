/*
 * Keeps a RadioGroup and a list of fragments in step: the i-th child button of the group selects
 * the i-th fragment, which is added to the container the first time and then shown while all
 * others are hidden. The constructor adds fragment 0 and registers itself as the group's listener.
 * onCheckedChanged handles taps and selectTab handles switches made from code, and both share
 * createTransaction, showFragment and currentIndex, which starts at 0.
 */
package com.valdeza.toefl.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.valdeza.toefl.R;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class FragmentTabSwitcher implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = FragmentTabSwitcher.class.getSimpleName();
    private RadioGroup radioGroup;

    private List<Fragment> fragments;
    private FragmentActivity activity;
    /**
     * Index of the fragment now shown; createTransaction compares against it, so it has to be read
     * before showFragment overwrites it.
     */
    private int currentIndex;

    private int containerId;
    //tab改变监听器
    public TabChangeListener listener;

    public FragmentTabSwitcher(FragmentActivity activity, List<Fragment> fragments, int containerId,
                               RadioGroup radioGroup) {
        this.fragments = fragments;
        this.radioGroup = radioGroup;
        this.activity = activity;
        this.containerId = containerId;
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, fragments.get(0));
        ft.commit();
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogUtil.i("onCheckedChanged  count:" + radioGroup.getChildCount());
        // Buttons are matched by their position among the group's children, so the fragment list
        // must be in the same order as the buttons.
        for(int i = 0; i < radioGroup.getChildCount(); i++){
            if(radioGroup.getChildAt(i).getId() == checkedId){
                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = createTransaction(i);
                // Runs before showFragment changes currentIndex, so it is the outgoing fragment
                // that gets paused.
                getCurrentFragment().onPause();
                // An already added fragment has onResume called on it directly; a new one is added
                // to the container through ft instead.
                if(fragment.isAdded()){
                    fragment.onResume();
                }else{
                    ft.add(containerId, fragment);
                }
                try{
                    showFragment(i);
                    // The add transaction is committed after the show and hide commits; an
                    // exception from either is printed and the listener is still told about the
                    // tab change.
                    ft.commitAllowingStateLoss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (null != listener){
                    listener.onTabChanged(group,checkedId,i);
                }
            }
        }
    }


    public void selectTab(int index){
        // Removing the listener keeps check() from calling onCheckedChanged again, so the switch
        // runs once and no TabChangeListener callback fires.
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.check(radioGroup.getChildAt(index).getId());
        Fragment fragment = fragments.get(index);
        FragmentTransaction ft = createTransaction(index);
        getCurrentFragment().onPause();
        if(fragment.isAdded()){
            fragment.onResume();
        }else{
            ft.add(containerId, fragment);
        }
        try{
            showFragment(index);
            ft.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
        radioGroup.setOnCheckedChangeListener(this);
    }

    public void showFragment(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment ft = fragments.get(i);
            // A separate transaction is created and committed for each fragment, each carrying the
            // animation direction for position.
            FragmentTransaction transaction = createTransaction(position);
            if (position == i) {
                LogUtil.i("显示第"+position+"个");
                transaction.show(ft);
            } else {
                transaction.hide(ft);

            }
            transaction.commitAllowingStateLoss();
        }
        currentIndex = position;
    }

    private FragmentTransaction createTransaction(int position) {
        FragmentTransaction transaction =activity.getSupportFragmentManager().beginTransaction();
        // Direction comes from the old index: going from tab 0 to tab 2 gives 2 > 0 and the
        // slide-left pair, while going back to a lower index uses the slide-right pair.
        if (position > currentIndex) {
            transaction.setCustomAnimations(
                    R.anim.slide_left_in, R.anim.slide_left_out);
        } else {
            transaction.setCustomAnimations(
                    R.anim.slide_right_in, R.anim.slide_right_out);
        }
        return transaction;
    }


    //返回当前的fragment
    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    //内部类，当tab改变时回调
    public static class TabChangeListener {

        /**
         * Does nothing unless overridden; onCheckedChanged calls it after a tap with the checked
         * button id and the index of the fragment now shown, and selectTab never calls it.
         */
        public void onTabChanged(RadioGroup group, int checkedId,int currentIndex) {

        }
    }

}
