/*
 * Reply to adding a comment, holding only an integer status.
 */
package com.valdeza.toefl.model.comment.dto;

public class CommentAddResp{

    public int status;

}
