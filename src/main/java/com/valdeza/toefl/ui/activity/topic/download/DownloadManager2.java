/*
 * Keeps one JSON record file per TPO in the TPO directory, loads them once when the singleton is
 * first used, and sorts them into pending and completed lists by their finished flag. saveItems
 * turns UI items into records, writes and queues any TPO not already pending, and starts a
 * DownloadTask for each; the task later moves a finished record from the pending list to the
 * completed one.
 */
package com.valdeza.toefl.ui.activity.topic.download;

import com.google.gson.Gson;
import com.valdeza.toefl.AppPaths;
import com.valdeza.toefl.model.toefl.question.QuestionDetail;
import com.valdeza.toefl.model.toefl.question.QuestionFile;
import com.valdeza.toefl.ui.activity.topic.newtopic.QuestionPageType;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 此类用于管理TPO下载记录和下载任务
 */
public class DownloadManager2 {
    /*** 暂存下载队列 可能出现下载中的 和 下载完成的 ***/
    List<DownloadRecord> pendingList = new ArrayList<>();
    /*** 只用于存放下载完成的列表 ***/
    List<DownloadRecord> completedList = new ArrayList<>();
    private ExecutorProvider executor = new ExecutorProvider();
    private File downloadDir;

    /**
     * Creates the directory if absent, then reads the records already in it, so both lists reflect
     * earlier runs.
     */
    private DownloadManager2() {
        downloadDir = new File(AppPaths.tpoDir);
        if(!downloadDir.exists())
            downloadDir.mkdirs();
        loadFiles();
    }

    /**
     * The instance is built lazily, and once, when getInstance first loads this holder class.
     */
    private static class SingletonHolder {
        private static final DownloadManager2 instance = new DownloadManager2();
    }

    public static final DownloadManager2 getInstance() {
        return SingletonHolder.instance;
    }

    private void loadFiles() {
        Gson gson = new Gson();
        File[] files = downloadDir.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                try {
                    // A file that cannot be read or parsed is skipped after its stack trace is
                    // printed; the other files still load.
                    DownloadRecord record = gson.fromJson(new FileReader(files[i]), DownloadRecord.class);
                    if (record.finished)
                        completedList.add(record);
                    else
                        pendingList.add(record);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    public List<DownloadRecord> getCompletedList() {
        return completedList;
    }

    public ExecutorProvider getExecutor() {
        return executor;
    }

    /**
     * 从UI获取数据 然后添加到下载列表里 并且开启下载任务
     */
    public void saveItems(List<DownloadItem> items) {
        // Items are merged one by one, so a TPO already pending keeps its stored record and still
        // gets a new task.
        for (DownloadItem item : items) {
            mergeRecord(toRecord(item));
        }
    }

    /**
     * 根据tpoId获取已存在的下载信息
     */
    public DownloadRecord findById(String tpoId) {
        // Only the pending list is searched; a completed id returns null.
        for (DownloadRecord record : pendingList)
            if(tpoId.equals(record.tpoId))
                return record;
        return null;
    }

    public boolean containsId(String id, List<DownloadRecord> list) {
        if(list.size() > 0) {
            for (DownloadRecord r : list)
                if(r.tpoId.equals(id))
                    return true;
            return false;
        }
        return false;
    }

    /**
     * 是否已下载
     */
    public boolean isDownloaded(String tpoId) {
        // A TPO counts as downloaded when it is completed or still pending, so queued TPOs are
        // also left out of the download grid.
        boolean contains = containsId(tpoId, completedList);
        if(!contains)
            return containsId(tpoId, pendingList);
        return contains;
    }

    /**
     * 存在记录则沿用已有记录 不存在记录走插入流程
     */
    private void mergeRecord(DownloadRecord record) {
        DownloadRecord existedRecord = findById(record.tpoId);
        //下载集合里不存在此tpo
        if (existedRecord == null) {
            // New records are written before the download starts, so one cut short by the app
            // closing loads as pending next time.
            saveRecord(record);
            pendingList.add(record);
        } else {
            // The stored record replaces the fresh one, keeping its state and pages.
            record = existedRecord;
        }
        // 创建时即提交到线程池执行
        new DownloadTask(record);
    }

    /**
     * 将UI信息转换成下载信息
     */
    public DownloadRecord toRecord(DownloadItem item) {
        DownloadRecord record = new DownloadRecord();
        record.finished = false;
        record.tpoName = item.tpo.pap_name;
        record.tpoId = item.tpo.pap_id;
        record.files = new ArrayList<>();
        // Media paths are gathered from all details in order; details with no files add nothing.
        for (QuestionDetail detail : item.details)
            if (detail.files != null)
                for (QuestionFile file : detail.files)
                    record.files.add(file.path);
        List<DownloadRecord.DownloadPage> pages = new ArrayList<>();
        // With no page types, pages stays null on the record rather than an empty list.
        if(item.pageTypes.size() > 0) {
            for (QuestionPageType type : item.pageTypes) {
                DownloadRecord.DownloadPage page = new DownloadRecord.DownloadPage();
                page.tag = item.tag;
                page.questionId = type.queId + "";
                page.pageName = type.subject;
                pages.add(page);
            }
            record.pages = pages;
        }
        return record;
    }

    public void saveRecord(DownloadRecord record) {
        Gson gson = new Gson();
        String s = gson.toJson(record);
        // The TPO name is the file name, so records whose names match share one file and the last
        // write wins.
        File file =new File(DownloadManager2.getInstance().getDownloadDir(), record.tpoName);
        try {
            FileWriter writer = new FileWriter(file);
            BufferedWriter writer2=new BufferedWriter(writer);
            writer2.write(s);
            writer2.flush();
            writer.close();
            writer2 .close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
