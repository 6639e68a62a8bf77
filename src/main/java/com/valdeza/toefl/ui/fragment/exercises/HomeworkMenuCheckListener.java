/*
 * Passes radio-group check changes on to the homework filter menu fragment. It logs the checked id
 * and gives the group and id to selectOption unchanged.
 */
package com.valdeza.toefl.ui.fragment.exercises;

import com.valdeza.toefl.widget.radiogroup.RadioGroup;
import org.xutils.common.util.LogUtil;

class HomeworkMenuCheckListener implements RadioGroup.OnCheckedListener{
    final HomeworkListMenuFrament fragment;

    HomeworkMenuCheckListener(HomeworkListMenuFrament fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged2(RadioGroup group, int checkedId) {
        LogUtil.i("checkid:"+ checkedId);
        fragment.selectOption(group, checkedId);
    }
}
