/*
 * Message 2 requests the diligentTarget report and passes this handler to the callback, so the
 * response can reach the chart. Message 3 redraws the chart.
 */
package com.valdeza.toefl.ui.fragment.chart;

import android.os.Handler;
import android.os.Message;

import com.valdeza.toefl.model.report.dto.DiligentTargetResp;
import com.valdeza.toefl.util.ApiClient;

class DiligentTargetHandler extends Handler {
	final DiligentTargetChart chart;

	DiligentTargetHandler(DiligentTargetChart chart) {
		this.chart = chart;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			ApiClient.getInstance().requestReport("diligentTarget", new DiligentTargetCallback(this), DiligentTargetResp.class);
			break;
		case 3:
			chart.updateChart();
			break;
		}
		super.handleMessage(msg);
	}
}
