/*
 * Response wrapping a UserReportRespData payload in data.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.BaseResponse;

public class UserReportResp extends BaseResponse{
    public UserReportRespData data;
}
