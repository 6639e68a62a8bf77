package com.valdeza.toefl.model.toefl.question.dto;

/**
 * 获取题目列表 的请求体
 */
public class QuestionIndexReq {
    /**
     * workId is needed only in exam mode.
     */
    public String papCode;  //string	获取试题的code
    public String wkType;   //	string	需要哪些类型的题目，例如填”S,R,L”表示需要听说读的题目，可空
    public String workId;   // 考试状态下必填, 试卷的id, 只有考试才有一个workId
}
