/*
 * Fields for adding a comment: topic id and type, idReply, text and discussionId.
 */
package com.valdeza.toefl.model.comment.dto;

public class CommentAddReq{
    public long topicId;
    public int topicType;
    public long idReply;
    public String disContent;
    public long discussionId;
}
