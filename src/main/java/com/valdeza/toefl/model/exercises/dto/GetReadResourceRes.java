/*
 * Reading resource response: text content plus its associated QuestionFile entries.
 */
package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.toefl.question.QuestionFile;

import java.util.List;

public class GetReadResourceRes {
	public String content;
	public List<QuestionFile> files;
}
