/*
 * Response extending BaseResponse whose data list gives, for each question id, a list of answer
 * history entries holding an answer type, answer text and question id.
 */
package com.valdeza.toefl.model.message;

import com.valdeza.toefl.model.BaseResponse;

import java.util.List;

public class CheckEverydayResp extends BaseResponse{
    public List<Data> data;
    public static class Data{
        public Long queId;
        public List<AnswerHisSet> answerHisSet;
    }

    public static class AnswerHisSet{
        public Integer ansType;
        public String answer;
        public Long queId;
    }
}
