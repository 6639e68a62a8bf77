/*
 * Paging request for exercise history, with both values carried as strings.
 */
package com.valdeza.toefl.model.exercises;

/**
 * 请求实体类
 */

public class ExerciseHistoryReq {

    public String pageNum;
    public String pageSize;
}
