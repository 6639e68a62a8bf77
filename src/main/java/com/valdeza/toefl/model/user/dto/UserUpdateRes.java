package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.BaseResponse;

/**
 * 学生属性返回结果包装类
 */
public class    UserUpdateRes extends BaseResponse{

}
