/*
 * Runs the practice-count chart's messages: 1 requests the getAbiPriNum report with an
 * AbiPriNumCallback, and 3, sent by that callback after it fills the panel's data, redraws the
 * chart.
 */
package com.valdeza.toefl.ui.fragment.chart;

import android.os.Handler;
import android.os.Message;

import com.valdeza.toefl.model.report.dto.AbiPriNumResp;
import com.valdeza.toefl.util.ApiClient;

class ChartHandler extends Handler {
    final ChartPanel panel;

    ChartHandler(ChartPanel cPanel) {
        panel = cPanel;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                AbiPriNumCallback callback = new AbiPriNumCallback(ChartHandler.this);
                ApiClient.getInstance().requestReport("getAbiPriNum", callback, AbiPriNumResp.class);
                break;
            case 3:
                panel.refreshChart();
                break;
        }
    }
}
