/*
 * Plain holder for one question's id, total score and comment text, with no behaviour.
 */
package com.valdeza.toefl.model.homework;

public class HomeworkCustomResult {
    /**
     * que_id : 767
     * score : 0
     */

    public long queId;
    public String totalScore; //总分
    public String comment; //元素标准对应的值
}
