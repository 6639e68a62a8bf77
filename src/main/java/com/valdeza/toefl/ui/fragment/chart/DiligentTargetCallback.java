/*
 * Receives the diligentTarget report, copies its value list and category labels onto the chart,
 * then posts message 3 so the handler redraws the chart.
 */
package com.valdeza.toefl.ui.fragment.chart;

import com.valdeza.toefl.model.report.dto.DiligentTargetResp;
import com.valdeza.toefl.util.AsyncCallback;

class DiligentTargetCallback extends AsyncCallback<DiligentTargetResp> {
	final DiligentTargetHandler handler;

	DiligentTargetCallback(DiligentTargetHandler handler) {
		this.handler = handler;
	}

	@Override
	protected void onSuccess(DiligentTargetResp response) {
		// Only a non-null response with status 200 and non-null data triggers a redraw. Any other
		// response leaves the chart and its lists as they were.
		if(null != response && 200 == response.status && null != response.data){
			if(null != response.data.dataList1){
				handler.chart.values = response.data.dataList1;
			}
			if(null != response.data.categoriesList){
				handler.chart.labels = response.data.categoriesList;
			}
			handler.chart.handler.sendEmptyMessage(3);
		}
	};

	@Override
	protected void onFailure(String errorMessage) {
	}
}
