package com.valdeza.toefl.model.toefl.question.dto;

import com.valdeza.toefl.model.toefl.question.SubjectReport;

import java.util.List;

/**
 *
 * 获取作文 听力情况下 响应的bean
 *
 */
public class GetResultResp {
    /**
     * Result of grading one paper; the scores arrive as strings, as the server sends them.
     */
    public String rcount;
    public String counts;
    public String percent;
    public String score;    //"70",		总得分
    // 各个科目得分
    public List<SubjectReport> result;

    public long wkId;   //"1",		试卷id
    public String comment;  //"您好：\n    试卷 \"SL考前热身\",发现您阅读成绩有提升，加油\n    您的阅读成绩：10\n   	您的听力成绩：10\n   	您的口语成绩：10\n    您的写作成绩：10\n    加油哦！！",		老师留言
    /**
     * Time spent per subject, in milliseconds.
     */
    public SubjectTime totalTimes;

}
