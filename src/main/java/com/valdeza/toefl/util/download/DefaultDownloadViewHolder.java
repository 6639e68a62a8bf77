/*
 * DownloadManager's callback forwards onStarted, onLoading, onSuccess and onError here whenever a
 * holder was given; every method is empty, so a subclass overrides only the events it displays.
 */
package com.valdeza.toefl.util.download;

import android.view.View;

import java.io.File;

/**
 * Receives the events of one download on the main thread; the default handling does nothing,
 * subclasses show them.
 */
public class DefaultDownloadViewHolder {
    public DefaultDownloadViewHolder(View view, DownloadInfo downloadInfo) {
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
