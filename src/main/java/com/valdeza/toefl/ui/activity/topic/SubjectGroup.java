/*
 * Data holder for one answer-card group. buildGroups fills the identity fields and the question
 * list, and applyResult may overwrite the counts and times with figures from the server report.
 */
package com.valdeza.toefl.ui.activity.topic;

import com.valdeza.toefl.model.toefl.question.QuestionDetail;

import java.util.List;

// 科目组
public class SubjectGroup {
    // 科目
    public String subject;
    // 标题
    public String title;
    // 问题详情列表
    public List<QuestionDetail> questions;
    // 套卷号
    public int pid;
    public int index;

    public int counts;
    public int rcounts;
    public String key;
    public int utime;
    public int totalTime;
}
