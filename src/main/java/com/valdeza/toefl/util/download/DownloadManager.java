/*
 * The constructor loads every saved DownloadInfo row into an in-memory list, which later calls
 * keep in step with the table. startDownload finds or creates the entry for a save path, stores
 * it, then starts an xUtils GET that writes to that path; DownloadCallback passes progress to the
 * optional view holder and, on success, records the file's final path. All public methods lock the
 * manager, and only this package can construct it, through DownloadService.
 */
package com.valdeza.toefl.util.download;

import com.valdeza.toefl.db.DbHolder;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads URLs to files with xUtils' http (a background thread, events on the main thread) and
 * keeps the list of downloads in the app database.
 */
public class DownloadManager {

    private final List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();

    /**
     * A database error is logged and leaves the list empty, so the manager still works for new
     * downloads.
     */
    DownloadManager() {
        try {
            List<DownloadInfo> saved = db().selector(DownloadInfo.class).findAll();
            if (saved != null) {
                downloadInfoList.addAll(saved);
            }
        } catch (DbException e) {
            LogUtil.e("load downloads", e);
        }
    }

    private static DbManager db() throws DbException {
        return DbHolder.getInstance().getDb();
    }

    /**
     * index counts through the list in load-then-add order; an index outside it throws
     * IndexOutOfBoundsException.
     */
    public synchronized DownloadInfo getDownloadInfo(int index) {
        return downloadInfoList.get(index);
    }

    /** Downloads url to savePath; a download already listed for savePath is started again. */
    public synchronized void startDownload(String url, String label, String savePath, boolean autoResume,
                                           boolean autoRename, DefaultDownloadViewHolder viewHolder) throws DbException {
        DownloadInfo info = null;
        // No break, so with duplicate paths the last match wins.
        for (DownloadInfo item : downloadInfoList) {
            if (savePath.equals(item.fileSavePath)) {
                info = item;
            }
        }
        if (info == null) {
            info = new DownloadInfo();
            info.fileSavePath = savePath;
            downloadInfoList.add(info);
        }
        // Saved before the request starts, so the entry is in the table even if the download later
        // fails.
        db().saveOrUpdate(info);

        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(savePath);
        params.setAutoResume(autoResume);
        params.setAutoRename(autoRename);
        x.http().get(params, new DownloadCallback(info, viewHolder));
    }

    public synchronized void removeDownload(DownloadInfo info) throws DbException {
        db().delete(info);
        downloadInfoList.remove(info);
    }

    /**
     * Runs from the download callback, where an exception would have no caller to reach, so
     * failures are only logged.
     */
    private static void update(DownloadInfo info) {
        try {
            db().saveOrUpdate(info);
        } catch (DbException e) {
            LogUtil.e("save download " + info.fileSavePath, e);
        }
    }

    private static class DownloadCallback implements Callback.ProgressCallback<File> {
        private final DownloadInfo info;
        private final DefaultDownloadViewHolder viewHolder;

        DownloadCallback(DownloadInfo info, DefaultDownloadViewHolder viewHolder) {
            this.info = info;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
            if (viewHolder != null) {
                viewHolder.onStarted();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            if (viewHolder != null) {
                viewHolder.onLoading(total, current);
            }
        }

        @Override
        public void onSuccess(File result) {
            // With autoRename on, the written path can differ from the requested one, so a later
            // startDownload with the old path no longer matches this entry.
            info.fileSavePath = result.getPath();
            update(info);
            if (viewHolder != null) {
                viewHolder.onSuccess(result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (viewHolder != null) {
                viewHolder.onError(ex, isOnCallback);
            }
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
