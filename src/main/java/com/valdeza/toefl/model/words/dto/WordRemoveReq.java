/*
 * Request body naming the Word to delete.
 */
package com.valdeza.toefl.model.words.dto;

import com.valdeza.toefl.model.words.Word;

/**
 * @description 描述该类作用：删除单词请求
 */
public class WordRemoveReq {

    public Word word;//单词对象

}
