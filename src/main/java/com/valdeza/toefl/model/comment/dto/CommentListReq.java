/*
 * Comment-list request that combines a topic condition (cond) with paging (page).
 */
package com.valdeza.toefl.model.comment.dto;

public class CommentListReq {

    public CommentQuetionReq cond;
    public CommentListPage page;
}
