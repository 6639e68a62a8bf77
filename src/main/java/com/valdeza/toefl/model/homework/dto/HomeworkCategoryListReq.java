package com.valdeza.toefl.model.homework.dto;

/**
 * Paging request; startIndex counts from 0 and pageCount is items per page.
 */
public class HomeworkCategoryListReq {
    /**
     * startIndex": 0    // 分页起始索引 从0开始
     * pageCount":10    //每页的条数
     * wk_id":xx         //作业id
     */
    public int startIndex;
    public int pageCount;
    public long wkId;
}
