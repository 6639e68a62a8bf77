/*
 * Response whose only value is an int data field, defaulting to 0.
 */
package com.valdeza.toefl.model.exercises.dto;

public class FavoriteQueResp {
	public int data;

}
