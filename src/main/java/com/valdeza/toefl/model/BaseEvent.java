/*
 * Plain event holder with two code and message pairs (rtnCode/rtnMsg, code/msg) plus tid.
 */
package com.valdeza.toefl.model;

/**
 * 事件基类
 *
 */

public class BaseEvent {
    public int rtnCode;
    public String rtnMsg;
    public String tid;
    public String code;
    public String msg;
}
