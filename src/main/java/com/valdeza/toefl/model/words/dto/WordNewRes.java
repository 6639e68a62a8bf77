package com.valdeza.toefl.model.words.dto;

import com.valdeza.toefl.model.BaseResponse;

/**
 * @description 描述该类作用：点亮单词 返回
 */
public class WordNewRes extends BaseResponse{

}
