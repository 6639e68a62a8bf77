/*
 * Response for the favourites list, shaped like ErrorRes: data holds a list of FavoritesQuestion
 * items and a lastRowNum value.
 */
package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.exercises.FavoritesQuestion;

import java.util.List;

/**
 * 
 * 收藏列表Resp
 *
 */
public class FavoritesListRes extends BaseResponse {
	public FavoritesData data;
	
	public static class FavoritesData {
		public List<FavoritesQuestion> dataList;
		public Integer lastRowNum;
	}
}
