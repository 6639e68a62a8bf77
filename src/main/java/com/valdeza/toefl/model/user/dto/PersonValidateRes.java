/*
 * Response carrying one Integer result code in data; being boxed, it defaults to null rather than
 * 0.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.BaseResponse;

/**
 * 数据包装类
 */
public class PersonValidateRes extends BaseResponse{
    public Integer data; //0:系统中不存在该手机号；1:系统中已存在该手机号；2:手机号码为空；3:手机号码不合法；-1:操作失败
}
