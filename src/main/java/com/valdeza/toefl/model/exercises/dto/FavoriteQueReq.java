/*
 * Request naming one question to favourite by a nullable Long id.
 */
package com.valdeza.toefl.model.exercises.dto;

public class FavoriteQueReq {
	// 收藏题目ID
	public Long queId;

}
