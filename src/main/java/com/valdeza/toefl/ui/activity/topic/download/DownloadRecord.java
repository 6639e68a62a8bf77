/*
 * Serialized state of one TPO download, written to and read from its JSON file: name, id, state,
 * finished flag, media paths and page info.
 */
package com.valdeza.toefl.ui.activity.topic.download;

import java.util.Comparator;
import java.util.List;

/**
 * tpo下载详细类
 */
public class DownloadRecord implements Comparator {
    /*** 下载状态 1为下载中 2为已下载 ***/
    public int state;
    /*** TPO名称 同时用作保存的文件名 ***/
    public String tpoName;
    /*** 此tpo的id 用于查询 ***/
    public String tpoId;
    /*** 标记下载是否完成 ***/
    public boolean finished;
    /*** 题目媒体文件的路径 下载到 AppPaths.downloadDir/tpoId/ 下 ***/
    public List<String> files;

    public List<DownloadPage> pages;

    /**
     * Treats every pair as equal, so a stable sort using it keeps the existing order.
     */
    public int compareRecords(DownloadRecord o1, DownloadRecord o2) {
        return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareRecords((DownloadRecord)lhs, (DownloadRecord)rhs);
    }

    /**
     * 小节信息
     */
    public static class DownloadPage {
        public String pageName;
        public String tag;
        public String questionId;
    }
}
