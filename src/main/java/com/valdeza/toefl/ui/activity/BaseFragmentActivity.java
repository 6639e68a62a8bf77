/*
 * Fragment-based counterpart of BaseActivity with the same StatService pairing, the same lazily
 * created progress dialog and the same dismissal in finish. Unlike BaseActivity, onResume here
 * never shows the network dialog, though onPause still dismisses it, so subclasses that want the
 * offline warning show it themselves.
 */
package com.valdeza.toefl.ui.activity;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.valdeza.lib.util.VerificationUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.widget.dialog.CustomizedProgressDialog;
import org.xutils.common.util.LogUtil;

public class BaseFragmentActivity extends FragmentActivity {
    protected ProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on every pause, whichever screen showed it.
        LoginManager.getInstance().dismissNetworkDialog();
        StatService.onPause(this);
    }

    @Override
    public void finish() {
        hideProgress();
        super.finish();
    }

    public void showProgress() {
        showProgress(true);
    }

    public void showProgress(boolean cancelable) {
        try {
            // Created once and reused; cancelable only takes effect on the call that creates it,
            // e.g. showProgress() then showProgress(false) leaves the dialog cancelable.
            if (null == progressDialog) {
                progressDialog = new CustomizedProgressDialog(this);
                progressDialog.setCancelable(cancelable);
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

    public boolean isNetworkAvailable() {
        return VerificationUtil.isNetworkAvailable(ISATApplication.getInstance().getAppContext());
    }
}
