/*
 * Plain data for one discussion comment: the posting user, the replied-to user, several boxed ids,
 * the topic type, a time string and the text.
 */
package com.valdeza.toefl.model.set;

import com.valdeza.toefl.model.user.User;

public class Comment {
    public Long discussionId;

    public Long discussionSeq;

    public Long topicId;

    public User replySysUser;

    public User sysUser;

    public Long idReply;

    public Integer topicType;

    public String timeDiscussion;

    public String disContent;
}
