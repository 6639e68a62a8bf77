package com.valdeza.toefl.model.toefl.question.dto;

/**
 *
 * 获取作文 听力情况下调用的请求bean
 *
  */
public class GetResultReq {
    /**
     * Request for the graded results of one paper.
     */
    public String workId;       //int		试卷id
    public String subjects;     //String		需要批改的科目,R,L,W,S这几个，如果批改多个科目的话用逗号隔开
}
