package com.valdeza.toefl.model.homework.dto;

/**
 * 作文分数详情
 */

public class CompisitionScoreDetail {

    /**
     * score : 3
     * scoreEvid : 23 //论据
     * scoreGrma : 13   //语法
     * scoreTopic : 15   //主题
     * scoreVoca : 12      //词汇
     * scoreSent : 12      //句子
     */

    public String score;
    /**
     * All scores are strings, so numeric use needs parsing.
     */
    public String scoreEvid;
    public String scoreGrma;
    public String scoreTopic;
    public String scoreVoca;
    public String scoreSent;
}
