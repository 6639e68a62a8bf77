/*
 * Takes the stuAbility report, stores its first four values in the AbilityPanel's score fields,
 * and then posts message 5 to start the bar animation.
 */
package com.valdeza.toefl.ui.fragment.chart;

import com.valdeza.toefl.model.report.dto.StuAbilityResp;
import com.valdeza.toefl.util.AsyncCallback;
import org.xutils.common.util.LogUtil;

class StuAbilityCallback extends AsyncCallback<StuAbilityResp> {
    final AbilityHandler handler;

    StuAbilityCallback(AbilityHandler abilityHandler) {
        handler = abilityHandler;
    }

    @Override
    protected void onSuccess(StuAbilityResp response) {
        if ((response != null) && (response.status == 200) && (response.data != null)
                && (response.data.dataList1 != null)) {
            // dataList1 must hold at least four numbers, read as language, yupian, logic and
            // languageUse in that order; intValue drops any fraction.
            handler.panel.languageValue = response.data.dataList1.get(0).intValue();
            handler.panel.yupianValue = response.data.dataList1.get(1).intValue();
            handler.panel.logicValue = response.data.dataList1.get(2).intValue();
            handler.panel.languageUseValue = response.data.dataList1.get(3).intValue();
        }
        // Sent even when the response is unusable, so the animation then runs with the values the
        // panel already holds.
        handler.panel.handler.sendMessage(handler.panel.handler
                .obtainMessage(5));
    }

    @Override
    protected void onFailure(String error) {
        LogUtil.e(error);
    }
}
