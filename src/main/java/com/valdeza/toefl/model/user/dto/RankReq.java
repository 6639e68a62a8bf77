package com.valdeza.toefl.model.user.dto;

public class RankReq {
//        type:订购类型， 0 为全应试，1为包应试模块， 2为默认
//        classId:班级ID， 默认0
    public int type = 2;
    /**
     * Boxed Long, left null when unset, while the comment above gives 0 as the default.
     */
    public Long classId;
}
