/*
 * Status plus a list of Classes in data, without extending BaseResponse.
 */
package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.user.Classes;

import java.util.List;

/**
 * 学生班级列表返回信息封装类
 */
public class StuClassListResp {
   public int status;
   public List<Classes> data;
}
