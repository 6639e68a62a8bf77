/*
 * Request body for submitting homework, holding only the work id string.
 */
package com.valdeza.toefl.model.toefl.question;

/**
 * 提交作业的请求数据
 */
public class SubmitJobReq {
    public String workId;
}
