/*
 * Request holding just the homework id wkId, 0 until set.
 */
package com.valdeza.toefl.model.homework.dto;

public class HomeworkIdReq {
    /**
     * wk_id:xx     //作业id
     */
    public long wkId;
}
