package com.valdeza.toefl.model.user.dto;

import com.valdeza.toefl.model.PageReq;

/**
 * 学生班级列表请求
 * {
 * 订购类型， 0 为全应试，1为包应试模块， 2为默认
 * type:0,
 * pageNo: 页号，
 * pageSize: 每页大小
 * }
 */
public class ClassListReq extends PageReq {
    /**
     * Defaults to 2, the default order type, when the caller does not set it.
     */
    public int type = 2;
}
