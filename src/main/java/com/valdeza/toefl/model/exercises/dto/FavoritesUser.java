package com.valdeza.toefl.model.exercises.dto;

/**
 * 
 * 收藏user
 *
 */
public class FavoritesUser {
	// 用户ID
	public String userId;
}
