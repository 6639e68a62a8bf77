/*
 * Single event record: a long op_time, an event_type and content.
 */
package com.valdeza.toefl.model.user.dto;

/**
 * 日志实体类
 */
public class EventReq {
    public long op_time;
    public String event_type;
    public String content;
}
