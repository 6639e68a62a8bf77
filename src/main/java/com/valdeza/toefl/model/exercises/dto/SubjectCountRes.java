/*
 * Response extending BaseResponse whose data object wraps a countList of PersonSubjectCountData
 * entries.
 */
package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.user.dto.PersonSubjectCountData;

import java.util.List;

public class SubjectCountRes extends BaseResponse {

	public SubjectCountData data;
	
	public class SubjectCountData {
		public List<PersonSubjectCountData> countList;
	}
	
}
