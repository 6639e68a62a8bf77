package com.valdeza.toefl.model.words.dto;

/**
 * 单词 率先有了UserID就能 再ANDWORD和userId关联出来一个词汇库id  再通过 此id 得到词汇库的一系列信息
 */

public class WordsReq {
    /**
     * The only input; the word bank is looked up from the user ID.
     */
    public String userId;
}
