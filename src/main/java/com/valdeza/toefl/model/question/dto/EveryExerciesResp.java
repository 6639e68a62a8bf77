/*
 * Response for the daily practice, carrying a long array, queIndex, inside its data object.
 */
package com.valdeza.toefl.model.question.dto;

import com.valdeza.toefl.model.BaseResponse;

/**
 * 每日一练数据
 */
public class EveryExerciesResp extends BaseResponse {
    public EveryExerciesDataResp data;
    public class EveryExerciesDataResp {
        public long[] queIndex;
    }
}
