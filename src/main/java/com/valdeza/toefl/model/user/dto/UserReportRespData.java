/*
 * Holds xlabel strings and a list of UserReportXDataSet series, and itself also extends
 * BaseResponse.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.BaseResponse;

import java.util.List;

public class UserReportRespData extends BaseResponse{
    public List<String> xlabel;
    public List<UserReportXDataSet> xDataSet;
}
