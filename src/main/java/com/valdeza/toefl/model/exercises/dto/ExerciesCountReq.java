/*
 * Request for the overall exercise list; backCount starts at 0 unless set.
 */
package com.valdeza.toefl.model.exercises.dto;

/**
 *
 * 总列表请求
 *
 **/

public class ExerciesCountReq {

    public int types;

    public String title;

    //返回条数
    public int backCount = 0;

}
