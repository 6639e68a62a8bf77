/*
 * Pull-to-refresh on the class list reloads it through MyClassesListActivity.loadClassList.
 */
package com.valdeza.toefl.ui.activity.myclass;

import android.support.v4.widget.SwipeRefreshLayout;

class MyClassesListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MyClassesListActivity activity;

    MyClassesListRefreshListener(MyClassesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadClassList();
    }
}
