/*
 * Bundles a User, a StuInfo under basStu, and a list of ActionReq entries.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.user.StuInfo;
import com.valdeza.toefl.model.user.User;

import java.util.List;

/**
 * 学生信息提交
 */

public class UserUpdateReq {
    public User user;
    public StuInfo basStu;
    public List<ActionReq> actions;
}
