/*
 * Request to add a favourite: a question id in fav plus a list of ActionReq entries.
 */
package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.user.dto.ActionReq;

import java.util.List;

/**
 * 
 * 收藏新增Req
 *
 */
public class FavoritesNewReq {
	
	public List<ActionReq> actions;
	
	public Favorites fav;
	
	public static class Favorites {
		public long queId;
	}
}
