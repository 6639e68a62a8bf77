package com.valdeza.toefl.model.homework.dto;

/**
 * List query; pageNum defaults to 0 and pageSize to 12 on the server side per the note above.
 */
public class HomeworkListReq {
    /**
     * type: 1,1 未提交 2 已评阅，3 已完成  4   //0级别 10个类型  //1,已提交; 2 未提交   12 自定义 13题库
     * "orgs": "总部",机构ies
     * teaids rec_ids多个以逗号分隔开ies
     * classes"
     * pageNum:2,    //第几页默认是0
     * pageSize": 10,  //一页多少条默认是12
     * orderColumn":"AUD_INS",    //排序字段
     * "order":"desc"," //desc或者asc
     */
    public String type;
    public String orgs;
    public String teaids;
    public String classes;
    public int pageNum;
    public int pageSize;
    public String orderColumn;
    /**
     * Either desc or asc.
     */
    public String order;
}
