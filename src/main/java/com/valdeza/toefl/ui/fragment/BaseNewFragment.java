/*
 * Abstract base for fragments that inflate their layout once, inject xUtils views, and load data
 * lazily when they become visible to the user. Subclasses supply getLayoutId, initView and
 * loadData. The view is built in onCreateView, initView runs after the activity is created, and
 * loadData runs each time the visibility hint turns true. Page start and end are reported to
 * StatService on resume and pause.
 */
package com.valdeza.toefl.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public abstract class BaseNewFragment extends Fragment {
    private static final String TAG = BaseNewFragment.class.getSimpleName();

    protected ProgressDialog progressDialog;
    protected View rootView;
    public boolean userVisible;//fragment页面可见，懒加载标志

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so when the fragment's view is created again the same view and
        // injected fields are reused instead of being inflated again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            x.view().inject(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every onActivityCreated, even when onCreateView returned the cached root, so
        // initView must cope with repeated calls.
        initView(savedInstanceState);
    }

    public void runInThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setContextClassLoader(getActivity().getClassLoader());
        thread.start();
    }

    /**
     * 控制可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView, so loadData may run before the root view or
        // the injected views exist.
        if (getUserVisibleHint()) {
            userVisible = true;
            // Runs on every switch to visible, not only the first.
            lazyLoad();
        } else {
            userVisible = false;
            onUserInvisible();
        }
    }

    /**
     * 逻辑类似于onResume
     */
    protected void lazyLoad(){
        loadData();
    }

    /**
     * 逻辑类似于 onPause
     */
    protected void onUserInvisible(){

    }


    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 设置布局Id
     */
    protected abstract int getLayoutId();

    protected abstract void loadData();


    public void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e1) {
            LogUtil.e(Log.getStackTraceString(e1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), this.getClass().getSimpleName());
    }

}
