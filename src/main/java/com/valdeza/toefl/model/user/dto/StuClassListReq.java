package com.valdeza.toefl.model.user.dto;

/**
 * 学生班级列表请求信息包装类
 */
public class StuClassListReq {
//    type: 订购类型， 0 为全应试，1为包应试模块， 2为默认
//    pageNum: 页，
//    pageSize: 每页大小
    public String type;
    /**
     * Type is a string here, unlike the int type in ClassListReq.
     */
    public int pageNum;
    public int pageSize;
}
