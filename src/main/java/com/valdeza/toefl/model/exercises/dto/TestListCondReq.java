/*
 * Filter conditions for the paper list: type, code and source strings.
 */
package com.valdeza.toefl.model.exercises.dto;

public class TestListCondReq {
	public String papType;
	public String papCode;
	public String src;
}
