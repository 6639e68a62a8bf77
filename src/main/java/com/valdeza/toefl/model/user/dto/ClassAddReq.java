package com.valdeza.toefl.model.user.dto;

/**
 * 添加班级请求信息包装类
 */
public class ClassAddReq {
//    "{
//        classId: 班级ID,
//        stuName: 学生姓名, 可为空字符串
//    }"
    public String stuName;
    /**
     * Class id travels as a string here, unlike the Long used by other requests.
     */
    public String classId;
}
