/*
 * Question index for one topic session; toQuestionRecord copies its homework, subject, timing and
 * question fields onto a QuestionRecord.
 */
package com.valdeza.toefl.model.question;

import com.valdeza.toefl.model.toefl.question.QuestionDetail;

import java.util.List;

/**
 * 主题题目索引
 */
public class TopicIndes {
    /**
     * 是否有录音文件
     */
    public int hasAudio;

    public int totalTime;
    public int uTime;
    public long wkId;

    /**
     * 当前题目所属的小类型
     */
    public String subject;

    /**
     * 本次需要做的题目的数量
     */
    public int counts;

    /**
     * 所有的小类型
     */
    public String subjects;

    /**
     * 简答题,中高难度,高级难度任务的类型
     */
    public int wkType;

    public List<QuestionDetail> questions;

    public long lastQueId;

    /**
     * Writes onto the given record and returns that same instance, so record must not be null.
     * wkType becomes text, e.g. 3 becomes "3"; uTime goes to usedTime and totalTime to mTotalTime.
     * When questions is null, the record keeps its earlier list and mTotal. The list is shared,
     * not copied, and hasAudio, counts and lastQueId are not carried over.
     */
    public QuestionRecord toQuestionRecord(QuestionRecord record) {
        record.wkType = String.valueOf(wkType);
        record.subjects = subjects;
        record.subject = subject;
        if (questions != null) {
            record.mQuestionDetails = questions;
            record.mTotal = record.mQuestionDetails.size();
        }
        record.usedTime = uTime;
        record.mTotalTime = totalTime;
        record.wkId = wkId;
        return record;
    }
}
