/*
 * Paged TPO list response whose data gives the total row count and the TpoInfo entries for the
 * page.
 */
package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.exercises.TpoInfo;

import java.util.List;

public class TpoListRes extends BaseResponse {

	public TpoListData data;

	public class TpoListData {
		// 数据总条数
		public int total;

		// 列表内容
		public List<TpoInfo> tpoinfo;
	}
}
