/*
 * Downloads the media of one record on the manager's pool as soon as it is constructed. Files are
 * fetched one at a time with a blocking request; any failure ends the loop and leaves the record
 * unfinished and unsaved, with state still 1. On success the record is marked finished and
 * rewritten, and onPostExecute moves it from pending to completed on the UI thread.
 */
package com.valdeza.toefl.ui.activity.topic.download;

import android.os.AsyncTask;

import com.valdeza.toefl.AppPaths;
import com.valdeza.toefl.util.ServerConfig;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 单个TPO下载任务
 */
public class DownloadTask extends AsyncTask<Void, Void, Void> {
    public int count = 0;
    DownloadRecord record;

    public DownloadTask(DownloadRecord downloadRecord) {
        this.record = downloadRecord;
        ThreadPoolExecutor pool = DownloadManager2.getInstance().getExecutor().getPool();
        this.executeOnExecutor(pool);
    }

    @Override
    protected void onPreExecute() {
        record.state = 1;//onPreDownload
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // 逐个下载题目媒体文件 任一失败则记录保持下载中
        try {
            for (String path : record.files) {
                RequestParams request = new RequestParams(ServerConfig.url("http://files.example/FileCenter/data/APS/TF/" + path));
                // Each file lands under the download directory joined with the TPO id, keeping its
                // relative path.
                request.setSaveFilePath(new File(AppPaths.downloadDir + record.tpoId, path).getPath());
                x.http().getSync(request, File.class);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        record.state = 2; //onDownloadCompleted
        record.finished = true;
        DownloadManager2.getInstance().saveRecord(record);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (record.finished) {
            DownloadManager2.getInstance().pendingList.remove(record);
            DownloadManager2.getInstance().completedList.add(record);
        }
    }
}
