/*
 * Base activity that reports each visible period to StatService, manages LoginManager's shared
 * network dialog and owns one progress dialog. The network dialog is shown on resume when offline,
 * dismissed on resume when online and always dismissed on pause. progressDialog is built by the
 * first showProgress call, reused afterwards, and dismissed by hideProgress and by finish.
 */
package com.valdeza.toefl.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.valdeza.lib.util.VerificationUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.widget.dialog.CustomizedProgressDialog;
import org.xutils.common.util.LogUtil;

public class BaseActivity extends Activity {
    protected ProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The dialog appears only when both the application context and this activity report no
        // network.
        if (!isNetworkAvailable()) {// 没有网络的时候，验证是否弹出提示框
            if (!VerificationUtil.isNetworkAvailable(this)) {
                LoginManager.getInstance().showNetworkDialog(this);
            }
        } else {// 在有网络的情况下清除提示框
            LoginManager.getInstance().dismissNetworkDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LoginManager.getInstance().dismissNetworkDialog();
        StatService.onPause(this);
    }

    @Override
    public void finish() {
        // Dismisses the progress dialog first so it is not left showing over a finishing activity.
        hideProgress();
        super.finish();
    }

    public void showProgress() {
        showProgress(true);
    }

    public void showProgress(boolean cancelable) {
        try {
            // cancelable applies only when this call creates the dialog; later calls reuse the
            // dialog unchanged.
            if (null == progressDialog) {
                progressDialog = new CustomizedProgressDialog(this);
                progressDialog.setCancelable(cancelable);
            }
            progressDialog.show();
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    public void showProgressWithMessage(boolean cancelable, String msg) {
        try {
            // msg is set only on first creation, so once any showProgress call has built the
            // dialog, the message passed here is ignored.
            if (null == progressDialog) {
                progressDialog = new CustomizedProgressDialog(this);
                progressDialog.setCancelable(cancelable);
                progressDialog.setMessage(msg);
            }
            progressDialog.show();
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    public void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    public void runInThread(Runnable task) {
        Thread thread = new Thread(task);
        // Each call starts a new thread whose context class loader is this activity's class
        // loader; nothing here keeps a reference to it.
        thread.setContextClassLoader(getClassLoader());
        thread.start();
    }

    public boolean isNetworkAvailable() {
        return VerificationUtil.isNetworkAvailable(ISATApplication.getInstance()
            .getAppContext());
    }

}
