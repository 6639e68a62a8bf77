/*
 * Turns the subject report into one data set per value list, named by the legend entry at the same
 * index. It stores the data sets and category labels on the chart, then posts message 3 to redraw.
 * A missing, non-200 or data-less response instead installs a single zero series labelled "1" to
 * "9", so a flat chart is still drawn.
 */
package com.valdeza.toefl.ui.fragment.chart;

import com.valdeza.toefl.model.report.dto.AbiPriNumResp;
import com.valdeza.toefl.model.user.dto.UserReportRespData;
import com.valdeza.toefl.model.user.dto.UserReportXDataSet;
import com.valdeza.toefl.util.AsyncCallback;

import java.util.ArrayList;

class SubjectPriNumCallback extends AsyncCallback<AbiPriNumResp> {
	final SubjectHandler handler;

	SubjectPriNumCallback(SubjectHandler handler) {
		this.handler = handler;
	}

	@Override
	protected void onSuccess(AbiPriNumResp response) {
		UserReportRespData data = new UserReportRespData();
		if (null != response && 200 == response.status && null != response.data) {
			if (null != response.data.dataList) {
				data.xDataSet = new ArrayList<>();
				for (int m = 0; m < response.data.dataList.size(); m++) {
					UserReportXDataSet set = new UserReportXDataSet();
					// When legendName is non-null, it must have at least as many entries as
					// dataList, or get(m) throws IndexOutOfBoundsException.
					if (null != response.data.legendName && null != response.data.legendName.get(m)) {
						set.seriesName = response.data.legendName.get(m);
					}

					set.xValue = response.data.dataList.get(m);
					data.xDataSet.add(set);
				}
			}
			if (null != response.data.categoriesList) {
				handler.chart.labels = response.data.categoriesList;
			}
			// When dataList is null, this assigns whatever xDataSet a fresh UserReportRespData
			// holds.
			handler.chart.dataSets = data.xDataSet;
		}else{
			data.xDataSet = new ArrayList<UserReportXDataSet>();
			UserReportXDataSet set = new UserReportXDataSet();
			handler.chart.dataSets = new ArrayList<>();
			data.xlabel = new ArrayList<>();
			set.seriesName = "";
			set.xValue = new ArrayList<>();
			// Each pass adds a 0 value and its label, so i = 0 gives value 0 with label "1". Nine
			// points plus the origin are built.
			for(int i = 0; i< 9;i++){
				set.xValue.add(Double.valueOf(0));
				data.xlabel.add((i+1)+"");
			}
			data.xDataSet.add(set);
			handler.chart.dataSets = data.xDataSet;
			handler.chart.labels = data.xlabel;
		}
		// Posted in both branches, so every successful callback triggers a redraw.
		handler.chart.handler.sendEmptyMessage(3);
	};

	@Override
	protected void onFailure(String errorMessage) {
	}
}
