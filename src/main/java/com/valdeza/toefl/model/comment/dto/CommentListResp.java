/*
 * Comment-list reply: data wraps a total count together with the list of Comment entries.
 */
package com.valdeza.toefl.model.comment.dto;

import com.valdeza.toefl.model.comment.Comment;

import java.util.List;

public class CommentListResp {

    public CommentListDataResp data;

    public class CommentListDataResp{
        public int total;
        public List<Comment> data;
    }


}
