/*
 * Singleton that checks for an app update, shows the update dialog and downloads the APK.
 * checkUpdate stores the context and runs the version request on a new thread, whose result goes
 * as message 5 to UpdateHandler, which calls showUpdateDialog. The dialog's update button calls
 * downloadApk, which sets the notification and download managers that UpdateDownloadViewHolder
 * later reads. The dialog, managers and context are package-visible fields shared with those
 * helper classes.
 */
package com.valdeza.toefl.transaction.update;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.CheckVerResp;
import com.valdeza.toefl.util.download.DownloadInfo;
import com.valdeza.toefl.util.download.DownloadManager;
import com.valdeza.toefl.util.download.DownloadService;
import com.valdeza.toefl.widget.dialog.Customized2ButtonsWindowDialog;

import org.xutils.ex.DbException;

public class UpdateManager {

    protected static final String TAG = UpdateManager.class.getSimpleName();
    private static UpdateManager instance;
    Customized2ButtonsWindowDialog dialog;

    /**
     * Lazy creation without synchronization. The handler field is built in the constructor, and a
     * Handler binds to the creating thread's Looper, so the first call should come from a thread
     * that has one, such as the main thread.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();

        }
        return instance;
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new UpdateHandler(this);
    NotificationManager notificationManager;
    DownloadManager downloadManager;
    Context context;

    /*下载安装app*/
    public void downloadApk(String uri, final Context context) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context).setSmallIcon(R.drawable.logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.downloading, 0))
                .setProgress(100, 0, false);

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        downloadManager = DownloadService.getDownloadManager(context);

        // Posts the 0 percent notification before starting, under the same id 1001 that the
        // holder's callbacks later update or cancel.
        notificationManager.notify(1001, builder.build());

        final DownloadInfo downloadInfo = new DownloadInfo();
        String filePath = "";
        String sdCardState = Environment.getExternalStorageState();//获得Sdcard的状态
        // A timestamped name gives every download its own file instead of overwriting an earlier
        // one.
        String filename = System.currentTimeMillis() + ".apk";

        // Uses external storage when it is mounted, and otherwise builds the same relative path
        // under the system root directory.
        if (sdCardState.equals(Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/acmePrep/download/" + filename;
        } else {
            filePath = Environment.getRootDirectory().getAbsolutePath()
                    + "/acmePrep/download/" + filename;
        }
        try {
            // The holder gets a null view and a fresh DownloadInfo; it reports progress through
            // the notification builder.
            downloadManager.startDownload(uri, "acmeLang", filePath, true,
                    false, new UpdateDownloadViewHolder(UpdateManager.this, null, downloadInfo, builder, context));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the dialog field on every call, and null data shows nothing. A forced update
     * (hasMust 1) makes the dialog non-cancelable. The remark appears only when it is non-empty,
     * and any exception from show() is only logged.
     */
    public void showUpdateDialog(CheckVerResp.CheckVerRespData data, final Context context) {
        dialog = new Customized2ButtonsWindowDialog(context);
        if (data != null) {
            if (data.hasMust == 1) {//强制更新
                dialog.setCancelable(false);
                dialog.hideBlueButton();
            } else {
                dialog.setCancelable(true);
            }
            dialog.setPrefixText(R.string.check_for_updates);
            if (data.ver != null && data.ver.remark != null && !TextUtils.isEmpty(data.ver.remark))
                dialog.setMessageText(data.ver.remark);
            dialog.setBlueButton(R.string.update, new UpdateClickListener(this, data, context));
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The field is cleared only when the dialog was showing; a dialog that is not showing stays
     * referenced.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The application's debug-mode flag serves as a once-only gate: the check runs only while the
     * flag is false and then sets it true, so later calls do nothing.
     */
    public void checkUpdate(Context context) {
        if (!ISATApplication.isDebugMode()) {
            this.context = context;
            Thread checkVerThread = new Thread(new CheckVersionTask());
            checkVerThread.start();
            ISATApplication.setDebugMode(true);
        }
    }

    class CheckVersionTask implements Runnable {

        @Override
        public void run() {
            // Runs off the main thread; the result, which may be null, is posted to the handler so
            // the dialog is built on the handler's thread.
            CheckVerResp.CheckVerRespData data = LoginManager.getInstance().checkVersion();
            handler.sendMessage(handler.obtainMessage(5, data));
        }
    }

}
