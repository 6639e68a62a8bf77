/*
 * Response pairing a Homework object with an integer status and a work id.
 */
package com.valdeza.toefl.model.message;

import com.valdeza.toefl.model.homework.Homework;

public class CheckHomeworkResp {
    public Homework wkJob;
    public Integer status;
    public Long wkId;
}
