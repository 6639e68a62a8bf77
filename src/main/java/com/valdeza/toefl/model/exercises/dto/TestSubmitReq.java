package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.user.dto.ActionReq;

import java.util.List;

/**
 * 
 * 提交试卷
 *
 */
public class TestSubmitReq {
	// 试卷ID
	public long wkId;
	
	//1 阅读， 2 听力，3 口语，4 综合写作，5 独立写作，0（不传）全卷
	public int wpTypes;
	
	//随机组
	public int secId;
	
	//0 全部提交，1 未做题提交
	public int isAll;
	
	// section题答案
	public List<ActionReq> actions;
}
