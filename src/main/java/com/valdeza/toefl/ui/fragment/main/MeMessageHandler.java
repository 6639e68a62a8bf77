/*
 * Handler for MeFragment that acts only on message code 4, passing the payload to showAbility as a
 * CensusStep. Every code is also passed to the base Handler.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import org.xutils.common.util.LogUtil;

class MeMessageHandler extends Handler {
    final MeFragment fragment;

    MeMessageHandler(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                // A null payload is skipped. A payload of the wrong type, or any exception thrown
                // by showAbility, is caught and logged.
                if (msg.obj != null) {
                    try {
                        fragment.showAbility((MeFragment.CensusStep) msg.obj);
                    } catch (Exception e) {
                        LogUtil.e(Log.getStackTraceString(e));
                    }
                }
                break;
        }
        super.handleMessage(msg);
    }
}
