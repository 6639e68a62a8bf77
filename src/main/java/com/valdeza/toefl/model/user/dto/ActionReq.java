/*
 * Plain data holder describing one user action; UserUpdateReq carries a list of these in its
 * actions field, next to the user and student records.
 */
package com.valdeza.toefl.model.user.dto;

public class ActionReq {
    /**
     * 行为编号
     */
    public String actionCode;
    /**
     * 行为内容
     */
    public String actionContent;
    /**
     * 行为时间
     */
    public long actionTime;
    /**
     * 相关业务编号
     */
    public String papCode;
    /**
     * 相关如试卷编号
     */
    public long queId;

    public long wkId;

    public int secId;
}
