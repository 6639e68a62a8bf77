/*
 * Response to adding a favourite, returning data as a String.
 */
package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.BaseResponse;

/**
 * 
 * 收藏新增Resp
 *
 */
public class FavoritesNewRes extends BaseResponse {
	public String data;
}
