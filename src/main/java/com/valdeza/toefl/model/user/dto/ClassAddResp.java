/*
 * Holds a numeric status and a message, without extending BaseResponse.
 */
package com.valdeza.toefl.model.user.dto;

/**
 * 添加班级结果返回信息包装类
 */
public class ClassAddResp {
   public int status;
   public String msg;
}
