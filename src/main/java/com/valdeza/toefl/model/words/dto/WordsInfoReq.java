/*
 * Lookup request listing the words whose details are wanted.
 */
package com.valdeza.toefl.model.words.dto;

import java.util.List;

/**
 * 单词
 */
public class WordsInfoReq {

    public List<WordsInfoIndexsReq> words;


}
