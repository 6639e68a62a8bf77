/*
 * Request body for report queries, carrying only a user id string.
 */
package com.valdeza.toefl.model.report.dto;

public class ReportReq {
    public String userId;
}
