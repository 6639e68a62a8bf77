/*
 * Request body for submitting one answer, with every field held as a String, including the ids and
 * the start and end times.
 */
package com.valdeza.toefl.model.question.dto;

/**
 * 提交记录bean
 */
public class SubmitAnswerReq {
    public String workId;
    public String queId;
    public String ans;
    public String startTime;
    public String endTime;

    /**
     * Lists all five fields for logging, quoted, so a null field prints as null.
     */
    @Override
    public String toString() {
        return "SubmitAnswerReq{" +
                "workId='" + workId + '\'' +
                ", queId='" + queId + '\'' +
                ", ans='" + ans + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
