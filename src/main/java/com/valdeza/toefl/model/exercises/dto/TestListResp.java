/*
 * Paper list response whose data extends PageResp with a list of PaperDetailRes entries.
 */
package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.PageResp;

import java.util.ArrayList;

/**
 * 
 * 套卷列表Res
 *
 */
public class TestListResp extends BaseResponse {
	public TestListDataResp data;
	
	public class TestListDataResp extends PageResp{
		public ArrayList<PaperDetailRes> dataList;
	}
	
}
