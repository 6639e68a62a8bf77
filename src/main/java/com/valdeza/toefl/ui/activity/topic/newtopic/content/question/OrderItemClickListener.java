/*
 * Forwards an option tap to the order fragment's onOptionClick, but only when its question detail
 * is loaded and the current work is not a topic record; other taps are dropped.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.view.View;
import android.widget.AdapterView;

import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final NewQuestionMChioceReplaceOrderFrament fragment;

    OrderItemClickListener(NewQuestionMChioceReplaceOrderFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both checks run before the call, so onOptionClick never receives a tap while the
        // question detail is null.
        if (fragment.getQuestionDetail() != null
                && !QuestionHtmlHelper.getInstance().isTopicRecord(
                fragment.activity.getWork())) {
            fragment.onOptionClick(position);
        }
    }
}
