/*
 * Per-subject report summary: the subject name, several integer counts and times, score and
 * comment strings, and the list of AnswerResult questions.
 */
package com.valdeza.toefl.model.toefl.question;

import com.valdeza.toefl.model.toefl.question.dto.AnswerResult;

import java.util.List;

public class SubjectReport {
    public String subject;
    public int counts;
    public int totalTime;
    public int utime;
    public int scounts;
    public String score;
    public String comment;
    public int rcounts;
    public List<AnswerResult> questions;
}
