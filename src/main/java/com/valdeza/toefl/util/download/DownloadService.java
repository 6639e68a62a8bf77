/*
 * Creates the manager lazily on the first call under the class lock, so concurrent first callers
 * still share one instance.
 */
package com.valdeza.toefl.util.download;

import android.content.Context;

/**
 * Holds the app's one DownloadManager.
 */
public class DownloadService {

    private static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }
}
