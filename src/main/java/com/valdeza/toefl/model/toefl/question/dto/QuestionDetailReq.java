package com.valdeza.toefl.model.toefl.question.dto;

/**
 *
 * 获取题目情况下调用的请求bean
 *
 */
public class QuestionDetailReq {
    /**
     * queId is optional; numbering starts from 1.
     */
    public String workId;   //int		试卷id
    public String queId;    //	List<Integer>	题目id列表，需要哪些题就带哪些吧，可空，从1序号开始
}
