/*
 * Receives the practice-count report, copies its series, x labels and legend names into the
 * ChartPanel, and posts message 3 so the chart is redrawn through the panel's handler. A failure
 * leaves the panel unchanged.
 */
package com.valdeza.toefl.ui.fragment.chart;

import com.valdeza.toefl.model.report.dto.AbiPriNumResp;
import com.valdeza.toefl.util.AsyncCallback;

class AbiPriNumCallback extends AsyncCallback<AbiPriNumResp> {
    final ChartHandler handler;

    AbiPriNumCallback(ChartHandler cHandler) {
        handler = cHandler;
    }

    @Override
    protected void onSuccess(AbiPriNumResp response) {
        // Only a status of 200 with a data body changes the panel; each field is copied only when
        // it is present.
        if ((response != null) && (response.status == 200) && (response.data != null)) {
            if (response.data.dataList != null)
                handler.panel.seriesData = response.data.dataList; // 数据
            if (response.data.categoriesList != null)
                handler.panel.xLabels = response.data.categoriesList;  // 图标x轴内容
            if (response.data.legendName != null)
                handler.panel.legendNames = response.data.legendName;// 技能名
            else {
                // Without legend names, four fixed skill names are appended to the panel's current
                // list.
                handler.panel.legendNames.add("语言");
                handler.panel.legendNames.add("语篇");
                handler.panel.legendNames.add("思维");
                handler.panel.legendNames.add("语用");
            }
            handler.panel.handler.sendEmptyMessage(3);
        }
    }

    @Override
    protected void onFailure(String error) {
    }
}
