/*
 * One note row; its content id is a long here, while NodesListReq sends the content id as a
 * string.
 */
package com.valdeza.toefl.model.nodes.dto;

public class NodesListResp {
    public long userId;
    public String content;//标注内容
    public long noteId;//知识流水号id
    public long contentId;//选中的内容ID
    public int importLevel;//重要程度
    public String timeUpdate;
}
