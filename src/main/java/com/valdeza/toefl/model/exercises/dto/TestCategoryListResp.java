/*
 * Response extending BaseResponse whose data is a list of TestCategory entries.
 */
package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.BaseResponse;

import java.util.List;

/**
 * 
 * 套卷分类列表Resp
 *
 */
public class TestCategoryListResp extends BaseResponse {
	public List<TestCategory> data;
}
