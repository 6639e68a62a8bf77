/*
 * A thread that prepares its own Looper so the crash_tips toast can be shown away from the main
 * thread, using the context stored by CrashHandler.init.
 */
package com.valdeza.toefl.common;

import android.os.Looper;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;

class CrashToastThread extends Thread {
    final CrashHandler crashHandler;

    CrashToastThread(CrashHandler crashHandler) {
        super();
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        ErrorUtil.makeToast(crashHandler.context, crashHandler.context.getText(R.string.crash_tips));
        Looper.loop();
    }

}
