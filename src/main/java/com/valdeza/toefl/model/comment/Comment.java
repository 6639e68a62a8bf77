/*
 * One discussion entry with its ids, topic, text and time, plus the posting User and the
 * replied-to User.
 */
package com.valdeza.toefl.model.comment;

import com.valdeza.toefl.model.user.User;

public class Comment {

    public long discussionSeq;

    public long topicId;

    public int topicType;

    public User sysUser;
    public User replySysUser;

    public long idReply;

    public String disContent;

    public long discussionId;

    public String timeDiscussion;
}
