package com.valdeza.toefl.model.exercises.dto;

public class PaperReq {
	/**
	 * 试卷编码
	 */
	public String papCode;
	/**
	 * 试卷类型
	 */
	public String papType;
	/**
	 * 试卷难度
	 */
	public String levPap;
	/**
	 * 发布时间 (ETS)
	 */
	public String timePublishQB;
	/**
	 * 开放时间(ETS)
	 */
	public String timePublicQE;
	/**
	 * 试卷来源
	 */
	public String src;

}
