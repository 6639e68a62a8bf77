/*
 * Message 1 requests the getSubjectPriNum report with a callback that points back here. Message 3
 * redraws the chart, and other codes are ignored.
 */
package com.valdeza.toefl.ui.fragment.chart;

import android.os.Handler;
import android.os.Message;

import com.valdeza.toefl.model.report.dto.AbiPriNumResp;
import com.valdeza.toefl.util.ApiClient;

class SubjectHandler extends Handler {
	final SubjectChart chart;
	
	SubjectHandler(SubjectChart chart) {
		this.chart = chart;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String url = "getSubjectPriNum";
			ApiClient.getInstance().requestReport(url, new SubjectPriNumCallback(this), AbiPriNumResp.class);
			break;
		case 3:
			chart.updateChart();
			break;
		}
	}
}
