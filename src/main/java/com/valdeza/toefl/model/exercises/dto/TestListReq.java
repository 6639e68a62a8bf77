/*
 * Paper list request combining a typeId, paging, a PaperReq and TestListCondReq filters.
 */
package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.PageReq;

/**
 * 
 * 套卷列表Req
 *
 */
public class TestListReq {
	
	public String typeId;
	public PageReq page;
	public PaperReq pager;
	public TestListCondReq cond;
	
}
