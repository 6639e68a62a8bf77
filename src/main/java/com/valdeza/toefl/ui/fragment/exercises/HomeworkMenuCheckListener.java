package com.valdeza.toefl.ui.fragment.exercises;

import com.valdeza.toefl.widget.radiogroup.RadioGroup;

/**
 * Forwards each change of the filter radio group, with the group and the checked id, to the menu
 * fragment.
 */
class HomeworkMenuCheckListener implements RadioGroup.OnCheckedListener{
    final HomeworkListMenuFrament fragment;

    HomeworkMenuCheckListener(HomeworkListMenuFrament fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged2(RadioGroup group, int checkedId) {
        org.xutils.common.b.e.c("checkid:"+ checkedId);
        fragment.selectOption(group, checkedId);
    }
}
