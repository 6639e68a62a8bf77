package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.BaseResponse;

/**
 * 
 * 套卷详情Res
 *
 */
public class PaperDetailRes extends BaseResponse {
	
	/**
	 * 试卷编码
	 */
	public String papCode;
	/**
	 * 试卷名字
	 */
	public String papName;
	/**
	 * 试卷级别
	 */
	public String levPap;
	/**
	 * 试卷类型
	 */
	public String papType;
	/**
	 * 是否发布
	 */
	public int status;
	/**
	 * 试卷时间(分钟)
	 */
	public String lenMin;
	/**
	 * 题目总数
	 */
	public String numQue;
	/**
	 * 题目分组数
	 */
	public String numSec;
	/**
	 * 备注
	 */
	public String remark;
	/**
	 * 试卷来源
	 */
	public String src;
	/**
	 * 试卷发布时间
	 */
	public String timePublish;
	/**
	 * 创建时间
	 */
	public String timeCreate;
	/**
	 * 更新时间
	 */
	public String timeUpdate;

}
