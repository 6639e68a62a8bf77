/*
 * Paging reply with the same fields as PageReq, plus lastRowNum.
 */
package com.valdeza.toefl.model;

/**
 * 通用分页应答
 */

public class PageResp {
    public int pageNum;
    public int pageSize;
    public int hasEnable;
    public int lastRowNum;
}
