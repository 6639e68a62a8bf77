/*
 * Runnable whose run does nothing; showAnswerResolution in QuestionHtmlHelper posts one to a new
 * Handler after loading the analysis.
 */
package com.valdeza.toefl.transaction.answerresolution;

import android.annotation.TargetApi;
import android.os.Build;

class EmptyRunnable implements Runnable {
    final QuestionHtmlHelper owner;

    EmptyRunnable(QuestionHtmlHelper questionHtmlHelper) {
        this.owner = questionHtmlHelper;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void run() {
    }
}
