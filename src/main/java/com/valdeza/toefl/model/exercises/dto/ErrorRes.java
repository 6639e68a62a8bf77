/*
 * Response wrapper whose data holds a list of ErrorQuestion items plus an Integer lastRowNum
 * value.
 */
package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.exercises.ErrorQuestion;

import java.util.List;

/**
 * 
 * 错题Resp
 *
 */
public class ErrorRes extends BaseResponse {
	public ErrorData data;
	
	public static class ErrorData {
		public List<ErrorQuestion> dataList;
		public Integer lastRowNum;
	}
}
