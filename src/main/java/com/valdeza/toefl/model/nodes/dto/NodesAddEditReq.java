/*
 * Request carrying the note text, the note and content ids and an integer importance level.
 */
package com.valdeza.toefl.model.nodes.dto;

public class NodesAddEditReq {
    public String content;//笔记的内容
    public long noteId;//知识笔记的id
    public long contentId;//内容的id
    public int importLevel;
}
