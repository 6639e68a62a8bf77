/*
 * Request for a reading resource identified by readId and workId strings.
 */
package com.valdeza.toefl.model.exercises.dto;

public class GetReadResourceReq {
	// QuestionRead.readId
	public String readId;
	
	// WorkQuestion.workId
	public String workId;
}
