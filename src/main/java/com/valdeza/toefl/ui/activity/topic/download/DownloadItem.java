/*
 * Holds one TPO offered for download: its info, its question details, the pages built from them, a
 * tag copied into each saved page, and whether the user has ticked it.
 */
package com.valdeza.toefl.ui.activity.topic.download;

import com.valdeza.toefl.model.exercises.TpoInfo;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;

import java.util.List;

/**
 * 存放下载条目详细信息
 */
public class DownloadItem {
    public boolean selected;
    /*** 此TPO包含的所有题目信息 ***/
    public List<QuestionDetail> details;
    /*** 此TPO包含的所有题目信息转为页面实体类后的文章 ***/
    public List<QuestionPageType> pageTypes;
    /*** 此TPO的其他信息 ***/
    public TpoInfo tpo;
    public String tag;

    public DownloadItem(TpoInfo info, List<QuestionDetail> d, List<QuestionPageType> pages, String tag) {
        this.tpo = info;
        this.details = d;
        this.pageTypes = pages;
        this.tag = tag;
    }
}
