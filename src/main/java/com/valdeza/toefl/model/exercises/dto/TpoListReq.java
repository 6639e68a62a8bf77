/*
 * Paging request for the TPO list: page number and page size.
 */
package com.valdeza.toefl.model.exercises.dto;

public class TpoListReq {

	public int pageNum;

	public int pageSize;

}
