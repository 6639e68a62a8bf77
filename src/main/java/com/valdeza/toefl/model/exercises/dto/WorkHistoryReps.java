/*
 * Response extending BaseResponse whose data is a list of WorkHistory records.
 */
package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.question.WorkHistory;

import java.util.List;

public class WorkHistoryReps extends BaseResponse {
	public List<WorkHistory> data;
}
