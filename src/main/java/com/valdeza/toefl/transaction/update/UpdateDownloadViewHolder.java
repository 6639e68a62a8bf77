/*
 * Download callbacks for the APK update that mirror progress into notification 1001 through a
 * shared builder. Progress updates the bar and the percent text. On success the notification is
 * cancelled, and the saved file's package and signatures are checked against the installed app.
 * The code then either launches the system installer or shows failure text, and removes the
 * download record. Errors show the failure text. The UpdateManager's notificationManager and
 * downloadManager are read here, so downloadApk must set them before these callbacks run.
 */
package com.valdeza.toefl.transaction.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.valdeza.toefl.R;
import com.valdeza.toefl.util.download.DefaultDownloadViewHolder;
import com.valdeza.toefl.util.download.DownloadInfo;

import java.io.File;
import java.util.Arrays;

import org.xutils.ex.DbException;

class UpdateDownloadViewHolder extends DefaultDownloadViewHolder {
    final UpdateManager manager;
    final NotificationCompat.Builder builder;
    final Context context;

    UpdateDownloadViewHolder(UpdateManager updateManager, View view, DownloadInfo downloadInfo, NotificationCompat.Builder builder, Context context) {
        super(view, downloadInfo);
        manager = updateManager;
        this.builder = builder;
        this.context = context;
    }

    @Override
    public void onLoading(long total, long current) {
        super.onLoading(total, current);

        // Float division before scaling, e.g. 512 of 2048 gives 0.25 and then 25.
        int percent = (int) ((((float) current) / total) * 100);
        builder.setProgress(100, percent, false).setContentText(
                context.getString(R.string.downloading, percent));
        // Reusing id 1001 replaces the one update notification instead of posting new ones.
        manager.notificationManager.notify(1001, builder.build());
    }

    @Override
    public void onSuccess(File file) {
        super.onSuccess(file);
        manager.notificationManager.cancel(1001);
        try {
            // The file to install comes from download record 0 rather than the callback's file
            // argument, so this relies on the update being the first record.
            DownloadInfo downloadInfo = manager.downloadManager.getDownloadInfo(0);

            //执行安装操作
            File file2 = new File(downloadInfo.getFileSavePath());
            // Only an APK for this same package, signed like the installed app, is handed to the
            // installer; anything else ends in the failure notification.
            if (isSignedLikeInstalledApp(file2)) {
                Intent itt = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.fromFile(file2);
                itt.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(itt);
            } else {
                builder.setContentText(context.getString(R.string.downloading_failed)).setProgress(0, 0, false);
                manager.notificationManager.notify(1001, builder.build());
            }

            // The record is removed on both branches, so the next update download again occupies
            // index 0; a DbException from these lookups is only logged.
            manager.downloadManager.removeDownload(manager.downloadManager.getDownloadInfo(0));
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * True only if the archive parses, has signatures, declares this app's package name, and has a
     * signature array equal element by element to the installed app's; any failed lookup gives
     * false.
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        builder.setContentText(context.getString(R.string.downloading_failed)).setProgress(0, 0, false);
        manager.notificationManager.notify(1001, builder.build());
    }
}
