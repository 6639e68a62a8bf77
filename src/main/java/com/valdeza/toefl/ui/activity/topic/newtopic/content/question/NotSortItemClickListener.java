/*
 * Handles taps on the options of a multi-answer question and decides whether a tap may change the
 * selection. A tap is ignored when no question detail is loaded, when the work type is "666" and
 * an answer is already stored, or when the work is a topic record. Otherwise the selection is
 * capped at the number of letters in the correct answer before the fragment's toggleChoice runs.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import org.xutils.common.util.LogUtil;

class NotSortItemClickListener implements AdapterView.OnItemClickListener {

    final NewQuestionMChioceReplaceNotSortFrament fragment;

    NotSortItemClickListener(NewQuestionMChioceReplaceNotSortFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.getQuestionDetail() == null
                || ("666".equals(
                fragment.activity.getWork().wkType) && !TextUtils
                .isEmpty(fragment.getQuestionDetail().uAnswer))) {
            LogUtil.i("can not selected");
        } else if (QuestionHtmlHelper.getInstance().isTopicRecord(
                fragment.activity.getWork())) {
            // 只读
        } else {
            // 选错最大选择数量
            if (fragment.selectedAnswers.length() >= fragment.getQuestionDetail().rAnswer
                    .replaceAll(",", "").length()
                    && !fragment.selectedAnswers
                    .contains(QuestionHtmlHelper.getInstance()
                            .getOptionLetter(position))) {
                // Reached only when the selection is already full and the tapped letter is not yet
                // in it; rAnswer "A,C" becomes "AC", so the cap and the count in the toast are
                // both 2.
                ErrorUtil.makeToast(fragment.getActivity(), fragment
                        .getActivity().getString(
                                R.string.you_must_choice_n_answer,
                                fragment.getQuestionDetail().rAnswer
                                        .replaceAll(",", "").length())
                );
            } else {
                // A letter that is already selected also lands here even at the cap, so it can
                // still be toggled off.
                fragment.toggleChoice(position);
            }
        }

    }
}
