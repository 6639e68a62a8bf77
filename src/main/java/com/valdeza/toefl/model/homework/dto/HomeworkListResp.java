package com.valdeza.toefl.model.homework.dto;

import com.valdeza.toefl.model.homework.Homework;

import java.util.List;

/**
 * 学生端作业列表
 */

public class HomeworkListResp {

    /**
     * "wk_id": 1403988, //作业id
     * "teacher_name": "",//老师姓名
     * "teacher_rec_id": 1403989,//老师userid
     * "job_name": "goooood",//作业名
     * "job_status": 1,//作业状态，0 练习;1考试;2作文
     * "begin_time": "2017-04-24 00:00:00",//作业起始时间
     * "end_time": "2017-09-25 23:59:59",//作业结束时间
     * "que_num": 1,//作业总题数
     * "que_current": 1,//作业下次做第几题
     * "len_sec": 1,//时间长度(单位:秒)(不再使用)
     * "time_done": 78,//完成作业时间(不再使用)
     * "job_type": 12,//作业类型(1:新听;2:老听;3:新口;4:老口;5:新阅;6:老阅;/7:完整听;8:完整阅;9:完整口;10:考试)/20：自定义
     * "wk_type": 12,//作业类型(1视频作业;2:句子作业;3:单词作业;6:听力;8:阅读;9写作;10考试;12自定义)
     * "que_num_done": 1,//作业已完成题数
     * "submit_time": ""//作业提交时间
     * "teacher_name_all":"",//老师名称列表，逗号隔开，为空时不显示或者只显示题目数量
     * "teacher_uid_all":"323232,323232",//老师id列表，逗号隔开，排序与上边保持一致，不知道和老师名称匹配与否。为空时不显示或者只显示题目数量
     * "total_teacher":3,//老师数量
     * "total_que":6// 题目数量,//作业类型为听说读写考自定义时且上面求两个字段为空时，只显示作业的题目数量，即：xx道题目
     * "class":"七八九十"
     */

    public List<Homework> data;
}
