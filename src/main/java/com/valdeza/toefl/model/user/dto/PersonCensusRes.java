/*
 * Response whose data holds one PersonCensus object, alongside the BaseResponse fields.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.user.PersonCensus;

/**
 * 个人统计数据包装类
 */

public class PersonCensusRes extends  BaseResponse {
    public PersonCensus data;

}
