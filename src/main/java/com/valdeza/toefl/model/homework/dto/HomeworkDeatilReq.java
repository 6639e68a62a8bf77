package com.valdeza.toefl.model.homework.dto;

/**
 * Identifies one question inside one homework by both ids.
 */
public class HomeworkDeatilReq {
    /**
     * wk_id:xx     //作业id
     * que_id:xx      //题目id
     */
    public long wkId;
    public long queId;
}
