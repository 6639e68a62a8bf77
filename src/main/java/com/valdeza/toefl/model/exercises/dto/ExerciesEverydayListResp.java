/*
 * Response pairing a list of daily questions with a wkDate timestamp.
 */
package com.valdeza.toefl.model.exercises.dto;

import java.util.List;

public class ExerciesEverydayListResp {
    public List<ExerciesEverydayQuestionResp> queInfo;
    public long wkDate;  //今天结束时间戳
}
