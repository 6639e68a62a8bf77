package com.valdeza.toefl.model.set.dto;

import com.valdeza.toefl.model.BaseResponse;

/**
 * 反馈建议响应体
 */
public class SuggestionRes extends BaseResponse{

}
