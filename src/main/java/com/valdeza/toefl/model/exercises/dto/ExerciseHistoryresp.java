/*
 * Response holding a wkList of Exercise records; the list starts null.
 */
package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.exercises.Exercise;

import java.util.List;

public class ExerciseHistoryresp  {
	
	public List<Exercise>wkList;
	
	public ExerciseHistoryresp() {
		
	}
	
}
