/*
 * Base class for fragments that reports page start and end to StatService, shows and hides one
 * lazily created progress dialog, and starts background threads. On pause it also dismisses the
 * network dialog held by LoginManager.
 */
package com.valdeza.toefl.ui.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.valdeza.lib.util.VerificationUtil;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.transaction.update.LoginManager;
import com.valdeza.toefl.widget.dialog.CustomizedProgressDialog;

import org.xutils.common.util.LogUtil;

public class BaseFragment extends Fragment {

    public static final String TAG = BaseFragment.class.getSimpleName();

    protected ProgressDialog progressDialog;

    @Override
    public void onResume() {
        super.onResume();
        // The concrete subclass name is used as the page name, so each fragment type is counted
        // separately.
        StatService.onPageStart(getContext(), this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        LoginManager.dismissNetworkDialog();
        StatService.onPageEnd(getContext(), this.getClass().getSimpleName());
    }


    public void showDialog() {
        showDialog(true);
    }

    public void showDialog(boolean cannel) {
        try {
            // The dialog is built only once, so the cancelable flag takes effect only on the first
            // call; later calls reuse the dialog with its original setting.
            if (progressDialog == null) {
                progressDialog = new CustomizedProgressDialog(
                        getActivity());
                progressDialog.setCancelable(cannel);
            }
            progressDialog.show();
        } catch (Exception e1) {
            // Any exception while creating or showing the dialog is logged here instead of
            // reaching the caller.
            LogUtil.e(Log.getStackTraceString(e1));
        }
    }

    public void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e1) {
            LogUtil.e(Log.getStackTraceString(e1));
        }
    }

    public void runInThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // Needs the fragment to be attached, since getActivity supplies the class loader; each
        // call starts a new thread.
        thread.setContextClassLoader(getActivity().getClassLoader());
        thread.start();
    }


    /**
     * 判断是否有网络
     *
     * @return 是否有网络
     */
    public boolean isNetworkAvailable() {
        return VerificationUtil.isNetworkAvailable(ISATApplication.getInstance().getAppContext());
    }
}
