package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.PageReq;

/**
 * 
 * 错题Req
 *
 */
public class ErrorReq {
	// 查询条件
	public Cond cond;
	
	/**
	 * Paging for the error-question query, kept apart from the filter in cond.
	 */
	public PageReq page;
	
	public static class Cond {
		// 题型(阅读 听力 口语 写作)
		public String subject;
		
		// 时间(距离现在的天数：7 当天，30一个月，60两个月，90三个月，120四个月，365一年)
		public Integer toDayBeforLength;
	}
	
}
