/*
 * Event posted after a successful login, carrying the logged-in user and that user's list of
 * organisations. Both are set and read through plain accessors and stay null until set.
 */
package com.valdeza.toefl.model.user2.dto;

import com.valdeza.toefl.model.BaseEvent;
import com.valdeza.toefl.model.user.OrgEntity;
import com.valdeza.toefl.model.user2.UserInfo;

import java.util.List;

/**
 * @description 描述该类作用：登陆成功发送
 */
public class LoginEvent extends BaseEvent {
    public static final int LOGIN = 1;
    private UserInfo user;
    private List<OrgEntity> userOrg;

    public List<OrgEntity> getUserOrg() {
        return userOrg;
    }

    public void setUserOrg(List<OrgEntity> userOrg) {
        this.userOrg = userOrg;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
