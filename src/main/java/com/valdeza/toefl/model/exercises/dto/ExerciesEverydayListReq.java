package com.valdeza.toefl.model.exercises.dto;

// 请求参数 Req
public class ExerciesEverydayListReq {
    //开始时间
    public String beginTime;
    //结束时间
    public String endTime;
    //开始位置
    public int startIndex;
    // 查询天数
    public int pageCount;
}
