/*
 * Paper submission response: data carries the graded TestCount and a list of per-question
 * AnswerRecordReq entries.
 */
package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.question.dto.AnswerRecordReq;

import java.util.List;

/**
 * 
 * 提交试卷
 *
 */
public class TestSubmitResp extends BaseResponse {
	public TestSubmitData data;
	
	public class TestSubmitData{
		public TestCount dataBase;
		public List<AnswerRecordReq> wkAns;
	}
}
