/*
 * Report request holding only a caption string.
 */
package com.valdeza.toefl.model.user.dto;

public class UserReportReq {
    public String caption;
}
