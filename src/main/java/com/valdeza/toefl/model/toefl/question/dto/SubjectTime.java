package com.valdeza.toefl.model.toefl.question.dto;

/**
 * 科目耗时
 */
public class SubjectTime {
    /**
     * Field names are the subject letters S/R/L/W and must not be renamed.
     */
    public int S;   // 口语耗时时间(毫秒)
    public int R;   // 阅读耗时时间(毫秒)
    public int L;   // 听力耗时时间(毫秒)
    public int W;   // 写作耗时时间(毫秒)
}
