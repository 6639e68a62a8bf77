/*
 * Lets a tap on an option fill the currently selected answer slot of the choose-five fragment.
 * userAnswers maps each slot index to a string of characters, rightAnswers gives each slot's
 * capacity by its length, and the tapped row maps to the character baseLetter + position. A
 * character lives in one slot at a time: tapping it again removes it from the selected slot, and
 * tapping it for another slot moves it there if there is room. Slot characters are kept sorted
 * before the choices are redrawn.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valdeza.toefl.transaction.answerresolution.QuestionHtmlHelper;
import org.xutils.common.util.LogUtil;

class Choose5ItemClickListener implements AdapterView.OnItemClickListener {
    final NewQuestion7Choose5Fragment fragment;

    Choose5ItemClickListener(NewQuestion7Choose5Fragment newQuestion7Choose5Fragment) {
        fragment = newQuestion7Choose5Fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same gate as the categorizing list: detail must exist and either the work type is not
        // "666" or no answer is saved yet.
        if (fragment.getQuestionDetail() != null && (!("666".equals(fragment.currentWork.getWork().wkType)) || TextUtils.isEmpty(fragment.getQuestionDetail().uAnswer))) {

            if (!QuestionHtmlHelper.getInstance().isTopicRecord(fragment.currentWork.getWork())) {
                if (fragment.userAnswers != null && fragment.rightAnswers != null) {
                    boolean isSelf = false;
                    // Finds the first slot that already holds the tapped character; only that slot
                    // is changed, then the loop stops.
                    for (int i = 0; i < fragment.rightAnswers.size(); i++) {
                        if (fragment.userAnswers.get(i) != null && fragment.userAnswers.get(i).contains(String.valueOf((char) (fragment.baseLetter + position)))) {
                            if (i == fragment.selectedPosition) {
                                isSelf = true;
                            } else {
                                // Moving from another slot is refused when the selected slot is
                                // full, leaving the character where it was and skipping the
                                // redraw.
                                if (fragment.userAnswers.get(fragment.selectedPosition) != null && fragment.userAnswers.get(fragment.selectedPosition).length() >= fragment.rightAnswers.get(fragment.selectedPosition).length()) {
                                    return;
                                }
                            }
                            // Removes the character from the slot that held it, whether that is
                            // the selected slot (a toggle off) or another slot (a move).
                            fragment.userAnswers.put(i, fragment.userAnswers.get(i).replace(String.valueOf((char) (fragment.baseLetter + position)), ""));
                            break;
                        }
                    }
                    // A full slot takes no more characters, e.g. a slot whose right answer is "BD"
                    // stops at two; returning here also skips refreshChoiceViews.
                    if (fragment.userAnswers.get(fragment.selectedPosition) != null && fragment.userAnswers.get(fragment.selectedPosition).length() >= fragment.rightAnswers.get(fragment.selectedPosition).length()) {
                        return;
                    }
                    // After a toggle off the character is not added back.
                    if (!isSelf) {
                        fragment.userAnswers.put(fragment.selectedPosition, (fragment.userAnswers.get(fragment.selectedPosition) == null ? ""
                                : fragment.userAnswers.get(fragment.selectedPosition)) + String.valueOf((char) (fragment.baseLetter + position)));
                    }
                    // Swap sort puts the slot's characters in ascending order, e.g. "DBA" becomes
                    // "ABD", so the stored answer does not depend on tap order.
                    if (!TextUtils.isEmpty(fragment.userAnswers.get(fragment.selectedPosition))) {
                        char[] chars = fragment.userAnswers.get(fragment.selectedPosition).toCharArray();
                        for (int i = 0; i < chars.length; i++) {
                            for (int j = i + 1; j < chars.length; j++) {
                                char temp;
                                if (chars[j] < chars[i]) {
                                    temp = chars[i];
                                    chars[i] = chars[j];
                                    chars[j] = temp;
                                }
                            }
                        }
                        fragment.userAnswers.put(fragment.selectedPosition,String.valueOf(chars));
                    }
                }
                fragment.refreshChoiceViews();
            }
        } else {
            LogUtil.i("can not selected");
        }
    }


}
