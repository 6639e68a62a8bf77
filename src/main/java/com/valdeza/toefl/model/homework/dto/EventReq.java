package com.valdeza.toefl.model.homework.dto;

/**
 * Action report for one question; eventId uses 1 listen, 2 stop, 3 oral answer, 4 finish, 5
 * answer.
 */
public class EventReq {
    /**
     * {
     *      "wk_id", 	//作业id
     *      "que_id", 	//题对应的id
     *      "event_id", 	//听、说等操作的事件主键id(1 听;2 停止;3 口答;4 完成;5 答案)
     *      "final_answer":"B", 	//答案一致
     *      "first_answer":"A", 	//第一次答案
     *      "op_time":"2016-03-15 00:00:00", 	//操作时间
     *      "len_sec": 322     完成,听力播放剩余时间秒
     *  }
     */
    public long wkId;
    public long queId;
    public String eventId;
    public String finalAnswer;
    public String firstAnswer;
    public String opTime;
    /**
     * Seconds; on finish, the listening playback time still remaining.
     */
    public int LenSec; //秒
}
