package com.valdeza.toefl.model.words.dto;

import com.valdeza.toefl.model.BaseResponse;

/**
 * @description 描述该类作用：删除单词返回
 */
public class WordRemoveRes extends BaseResponse{

}
