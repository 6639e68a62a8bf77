/*
 * Feedback request body holding the feedback details plus a list of action strings.
 */
package com.valdeza.toefl.model.set.dto;

import java.util.List;

/**
 * 反馈建议请求体
 */
public class SuggestionReq {
    public SuggestionReqInfo feed;
    public List<String> actions;
}
