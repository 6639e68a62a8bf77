/*
 * Paging request fields: page number, page size and a hasEnable value.
 */
package com.valdeza.toefl.model;

/**
 * 通用分页请求
 */

public class PageReq {
    public int pageNum;
    public int pageSize;
    public int hasEnable;
}
