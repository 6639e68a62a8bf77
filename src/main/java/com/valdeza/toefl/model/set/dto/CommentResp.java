/*
 * Response carrying a list of Comment objects directly as its data.
 */
package com.valdeza.toefl.model.set.dto;

import com.valdeza.toefl.model.set.Comment;

import java.util.List;

public class CommentResp {
    public List<Comment> data;
}
