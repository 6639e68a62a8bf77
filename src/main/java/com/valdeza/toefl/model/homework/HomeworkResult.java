package com.valdeza.toefl.model.homework;

import java.util.ArrayList;
import java.util.List;

public class HomeworkResult {

    public String percent; //正确率
    public String totalScore; //总分
    public int listenTime;        //听力时长
    public int readTime;          //阅读时长
    public int listenRight;       //听力做对的题目数
    public int readRight;         //阅读做对的题目数
    public int listenCount;  //听力作业总题数
    public int readCount;    //阅读作业总题数
    public String comment;         //老师的评语

    /**
     * 1.口语
     * 2.写作
     * 3.自定义
     */
    public long writingQueId;    //写作que id
    /**
     * Lists start empty, not null, so callers can iterate them even when no entries are filled.
     */
    public List<HomeworkCustomResult> writingList = new ArrayList<>();
    public long speakQueId;      //口语que id
    public List<HomeworkCustomResult> speakList = new ArrayList<>();
    public long customQueId;     //自定义que id
    public List<HomeworkCustomResult> customList = new ArrayList<>();


    /**
     * 拓展题目
     */
    public long listenQueId;      //听力que id
    public long readQueId;        //阅读que id

}
