/*
 * Reply to a vocabulary fetch. data holds NewWord entries, each with its question record.
 */
package com.valdeza.toefl.model.words.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.words.NewWord;

import java.util.ArrayList;

/**
 * 单词
 */

public class WordsRes extends BaseResponse {
    public ArrayList<NewWord> data;//wqryVocab的值
}
