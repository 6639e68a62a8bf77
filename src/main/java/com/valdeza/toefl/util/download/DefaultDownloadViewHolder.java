package com.valdeza.toefl.util.download;

import android.view.View;

import java.io.File;

/**
 * Receives the events of one download on the main thread; the default handling does nothing,
 * subclasses show them. The manager hands in the download's own DownloadInfo when it starts.
 */
public class DefaultDownloadViewHolder {
    protected final View view;
    protected DownloadInfo downloadInfo;

    public DefaultDownloadViewHolder(View view, DownloadInfo downloadInfo) {
        this.view = view;
        this.downloadInfo = downloadInfo;
    }

    public void onStarted() {
    }

    public void onLoading(long total, long current) {
    }

    public void onSuccess(File result) {
    }

    public void onError(Throwable ex, boolean isOnCallback) {
    }
}
