package com.valdeza.toefl.ui.activity.topic.download;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 单个TPO下载任务
 */
public class DownloadTask extends AsyncTask<Void, Void, Void> {
    /**
     * Start-up goes straight onto the shared pool, so creating the object is enough to queue it.
     */
    public int count = 0;
    DownloadRecord record;

    public DownloadTask(DownloadRecord downloadRecord) {
        this.record = downloadRecord;
        ThreadPoolExecutor pool = DownloadManager2.getInstance().getExecutor().getPool();
        this.executeOnExecutor(pool);
    }

    @Override
    protected void onPreExecute() {
        // state 1 means the download is running; it is set on the UI thread before the background
        // work begins.
        record.state = 1;//onPreDownload
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        record.state = 2; //onDownloadCompleted
        return null;
    }
}
