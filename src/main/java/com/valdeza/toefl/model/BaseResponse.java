/*
 * Plain response holder carrying the time, code and msg fields.
 */
package com.valdeza.toefl.model;

/**
 * Response基类
 */

public class BaseResponse {
    public String time;
    public String code;
    public String msg;
}
