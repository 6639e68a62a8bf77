/*
 * Dispatches the ability panel's messages: 1 requests the stuAbility report, 5 starts the bar
 * animation, 2 draws one intermediate frame, and 4 draws the final scores from the panel fields.
 */
package com.valdeza.toefl.ui.fragment.chart;

import android.os.Handler;
import android.os.Message;

import com.valdeza.toefl.model.report.dto.StuAbilityResp;
import com.valdeza.toefl.util.ApiClient;

class AbilityHandler extends Handler {
    final AbilityPanel panel;

    AbilityHandler(AbilityPanel abilityPanel) {
        panel = abilityPanel;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The callback later sends 5 through the panel's handler, which brings control
                // back into this switch.
                StuAbilityCallback callback = new StuAbilityCallback(AbilityHandler.this);
                ApiClient.getInstance().requestReport("stuAbility", callback, StuAbilityResp.class);
                break;
            case 2:
                if (msg.obj != null) {
                    // msg.obj carries an AbilityScores frame built by animateBars; a message with
                    // a null obj draws nothing.
                    panel.updateViews((AbilityPanel.AbilityScores) msg.obj);
                }
                break;
            case 4:
                // The last frame reads the panel fields directly, so the bars end exactly at the
                // reported values, without the truncation of the scaled frames.
                panel.logicBar.setProgress(panel.logicValue);
                panel.languageBar.setProgress(panel.languageValue);
                panel.languageUseBar.setProgress(panel.languageUseValue);
                panel.yupianBar.setProgress(panel.yupianValue);

                panel.logicText.setText(String.valueOf(panel.logicValue));
                panel.languageText.setText(String.valueOf(panel.languageValue));
                panel.languageUseText.setText(String.valueOf(panel.languageUseValue));
                panel.yupianText.setText(String.valueOf(panel.yupianValue));
                break;
            case 5:
                panel.animateBars();
                break;
        }
    }
}
