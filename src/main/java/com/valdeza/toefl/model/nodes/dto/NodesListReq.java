/*
 * Paging request with a content id as a string, a start index and a page count.
 */
package com.valdeza.toefl.model.nodes.dto;

public class NodesListReq {
    public String  contentId;//选中的内容ID
    public int startIndex;//开始
    public int pageCount;
}
