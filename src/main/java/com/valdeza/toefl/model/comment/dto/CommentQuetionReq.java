/*
 * Condition part of a comment-list request, holding only the topicId.
 */
package com.valdeza.toefl.model.comment.dto;

public class CommentQuetionReq {

    public long topicId;
}
