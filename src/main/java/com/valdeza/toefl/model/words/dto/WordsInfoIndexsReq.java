/*
 * One entry of a word lookup, holding only the word text.
 */
package com.valdeza.toefl.model.words.dto;

/**
 * 单词
 */

public class WordsInfoIndexsReq {
    public String word;
}
