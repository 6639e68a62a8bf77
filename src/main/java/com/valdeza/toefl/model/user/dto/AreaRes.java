/*
 * Response whose data field holds the list of ProvinceInfo entries, on top of the fields inherited
 * from BaseResponse.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.user.ProvinceInfo;

import java.util.List;

/**
 * <<省列表信息包装类>>
 */

public class AreaRes extends BaseResponse{
   public List<ProvinceInfo> data;
}
