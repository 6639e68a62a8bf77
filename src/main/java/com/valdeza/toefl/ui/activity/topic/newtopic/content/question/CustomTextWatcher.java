/*
 * Updates a count label for the custom-answer field after each edit, showing the text length and
 * turning the number red once the text reaches 256 characters.
 */
package com.valdeza.toefl.ui.activity.topic.newtopic.content.question;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.valdeza.toefl.R;

class CustomTextWatcher implements TextWatcher {
    final NewQuestionCustomFragment fragment;

    CustomTextWatcher(NewQuestionCustomFragment newQuestionCustomFragment) {
        fragment = newQuestionCustomFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // editable.length() counts characters, not words.
        if (editable.length() < 256) {
            String wordCount = fragment.getString(R.string.word_count, editable.length());
            fragment.wordCountView.setText(wordCount);
        } else {
            // At 256 characters or more the shown value is 255 minus the length, so 260 characters
            // gives -5.
            String wordCount = fragment.getString(R.string.word_count, 255 - editable.length());
            fragment.wordCountView.setText(wordCount);
            SpannableStringBuilder builder = new SpannableStringBuilder(fragment.wordCountView.getText()
                    .toString());
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // The red span starts where the number's text first appears in the formatted label and
            // runs to its end; setSpan needs that text to be found.
            builder.setSpan(redSpan, wordCount.indexOf(String.valueOf(255 - editable.length())), wordCount
                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fragment.wordCountView.setText(builder);
        }
    }
}
