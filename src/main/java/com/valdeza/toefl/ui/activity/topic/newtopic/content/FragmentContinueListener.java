/*
 * Continue-button handler wired in BaseNewQuestionFragment.initView; each click calls the
 * fragment's goToNextPage, so subclasses that override that method change what continue does.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content;

import android.view.View;

class FragmentContinueListener implements View.OnClickListener {

    final BaseNewQuestionFragment fragment;

    FragmentContinueListener(BaseNewQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goToNextPage();
    }
}
