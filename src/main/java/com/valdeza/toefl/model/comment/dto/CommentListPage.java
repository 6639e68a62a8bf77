/*
 * Page number and page size used when requesting a comment list.
 */
package com.valdeza.toefl.model.comment.dto;

public class CommentListPage {
    public int pageNum;
    public int pageSize;

}
