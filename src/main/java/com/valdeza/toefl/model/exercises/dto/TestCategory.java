/*
 * One paper category: typeId, typeName and its total paper count.
 */
package com.valdeza.toefl.model.exercises.dto;

/**
 * 
 * 套卷分类(section)
 *
 */
public class TestCategory {
	public String typeId;
	public String typeName;
	// 试卷总数
	public int total;
}
