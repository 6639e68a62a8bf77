/*
 * Advances the homework fragment's page number by one and then asks it to load homeworks, so each
 * load-more event requests the following page.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import com.valdeza.toefl.widget.recyclerview.SuperRecyclerView;
import org.xutils.common.util.LogUtil;

class HomeworkLoadMoreListener implements SuperRecyclerView.OnLoadMoreListener{
    final HomeworkListFrament fragment;

    HomeworkLoadMoreListener(HomeworkListFrament fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.pageNum ++;
        LogUtil.i("继续加载" + fragment.pageNum);
        fragment.loadHomeworks();
    }
}
