/*
 * Keeps the writing fragment's word counter in step with its answer box. After each edit it
 * recounts the words, stores the count in the fragment's maxWords and rewrites the counter label,
 * colouring the number red once the count passes 255.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.valdeza.lib.util.StringUtil;
import com.valdeza.toefl.R;
import org.xutils.common.util.LogUtil;

class WritingTextWatcher implements TextWatcher {

    final NewQuestionWritingFrament fragment;

    WritingTextWatcher(NewQuestionWritingFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is taken from the answer box's current text, not from s, and is stored on the
        // fragment for other code to read.
        fragment.maxWords = StringUtil.printStatistics(fragment.answerEdit.getText().toString());
        LogUtil.i("255-wordLength:" + (255 - fragment.maxWords));
        // A null s also takes the red branch, whatever the count.
        if ((s != null && fragment.maxWords < 256)) {
            //正常显示单词个数
            String str = fragment.getString(R.string.word_count, fragment.maxWords);
            fragment.wordCountView.setText(str);
        } else {
            //超过255个单词后  超过的字体颜色显示红色
            String str = fragment.getString(R.string.word_count, (255 - fragment.maxWords));
            fragment.wordCountView.setText(str);
            SpannableStringBuilder style = new SpannableStringBuilder(
                    fragment.wordCountView.getText().toString());
            style.setSpan(new ForegroundColorSpan(Color.RED),
                    str.indexOf(String.valueOf(255 - fragment.maxWords)), str.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fragment.wordCountView.setText(style);

        }
    }

}
