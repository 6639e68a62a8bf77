package com.valdeza.toefl.model.homework.dto;

/**
 * Counts per review state: reviewed, in review, returned, unfinished.
 */
public class StatusNumberResp {
    public int ypg; //已评阅
    public int pgz;  //评阅中
    public int yfc;  //已返稿
    public int wwc;  //未完成
}
