/*
 * Download callback for an attachment download started by HwQuestionFileAdapter. Each override
 * first runs the DefaultDownloadViewHolder behaviour, then shows a toast through the adapter's
 * context for start, success and failure.
 */
package com.valdeza.toefl.ui.adapter.homework;

import android.view.View;
import android.widget.Toast;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.util.download.DefaultDownloadViewHolder;
import com.valdeza.toefl.util.download.DownloadInfo;

import java.io.File;

class FileDownloadViewHolder extends DefaultDownloadViewHolder {
    final HwQuestionFileAdapter adapter;
    final String savePath;

    FileDownloadViewHolder(HwQuestionFileAdapter adapter, View viewHolder, DownloadInfo downloadInfo, String savePath) {
        super(viewHolder, downloadInfo);
        this.adapter = adapter;
        this.savePath = savePath;
    }

    /**
     * Only delegates, so progress updates produce no toast.
     */
    @Override
    public void onLoading(long total, long current) {
        super.onLoading(total, current);
    }

    @Override
    public void onSuccess(File result) {
        super.onSuccess(result);
        // The save path is appended after the localized success text so the user sees where the
        // file was written; this toast uses the long duration.
        ErrorUtil.makeToast(adapter.context, adapter.context.getString(R.string.download_success) + savePath, Toast.LENGTH_LONG);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        ErrorUtil.makeToast(adapter.context, adapter.context.getString(R.string.download_failed));
    }

    @Override
    public void onStarted() {
        super.onStarted();
        ErrorUtil.makeToast(adapter.context, adapter.context.getString(R.string.download_start));
    }
}
