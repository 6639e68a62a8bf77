/*
 * Response extending BaseResponse whose data is a plain list of Knowledge entries.
 */
package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.exercises.Knowledge;

import java.util.List;

public class KnowledgeResp extends BaseResponse {

	public List<Knowledge> data;

}
