/*
 * Favourites list request reusing ErrorReq.Cond filters alongside a PageReq.
 */
package com.valdeza.toefl.model.exercises.dto;

import com.valdeza.toefl.model.PageReq;

/**
 * 
 * 收藏列表Req
 *
 */
public class FavoritesListReq {
	// 查询条件
	public ErrorReq.Cond cond;
	
	public PageReq page;
}
