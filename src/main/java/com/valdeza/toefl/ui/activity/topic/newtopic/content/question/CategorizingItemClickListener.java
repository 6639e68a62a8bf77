/*
 * Lets a tap on a row of the categorizing list assign or clear the currently selected category tag
 * for that row, storing it in the fragment's userAnswers map keyed by row position, then redraws
 * the choices.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import org.xutils.common.util.LogUtil;

class CategorizingItemClickListener implements AdapterView.OnItemClickListener {
    final NewQuestionCategorizingFragment fragment;

    CategorizingItemClickListener(NewQuestionCategorizingFragment newQuestionCategorizingFragment) {
        fragment = newQuestionCategorizingFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Editing is allowed only once question detail exists and either the work type is not
        // "666" or no answer is saved yet; otherwise the tap is just logged.
        if (fragment.getQuestionDetail() != null && (!("666".equals(fragment.currentWork.getWork().wkType))
                || TextUtils.isEmpty(fragment.getQuestionDetail().uAnswer))) {
            // Nothing changes while isTopicRecord is true for the work.
            if (!QuestionHtmlHelper.getInstance().isTopicRecord(fragment.currentWork.getWork())) {
                // A row that already holds the selected tag is cleared to null; an empty row or
                // one with another tag takes selectedTag, e.g. row 2 holding "A" with tag "B"
                // becomes "B".
                if (fragment.userAnswers != null && !TextUtils.isEmpty(fragment.userAnswers.get(position))
                        && TextUtils.equals(fragment.userAnswers.get(position), fragment.selectedTag)) {
                    fragment.userAnswers.put(position, null);
                } else {
                    fragment.userAnswers.put(position,fragment.selectedTag);
                }
                fragment.refreshChoiceViews();
            }
        } else {
            LogUtil.i("can not selected");
        }
    }
}
