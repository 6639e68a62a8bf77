/*
 * Shows four ability scores as progress bars with numeric labels and animates them up from zero.
 * requestData posts message 1 to AbilityHandler, and StuAbilityCallback then fills the four value
 * fields and posts 5. animateBars queues timed frames, which the handler draws through
 * updateViews, and a final exact frame.
 */
package com.valdeza.toefl.ui.fragment.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdeza.toefl.R;

/**
 * 我的能力分布面板
 */
@SuppressLint("HandlerLeak")
public class AbilityPanel {
    TextView logicText;
    TextView languageText;
    TextView languageUseText;
    TextView yupianText;

    ProgressBar languageUseBar;
    ProgressBar languageBar;
    ProgressBar logicBar;
    ProgressBar yupianBar;

    /**
     * Set by StuAbilityCallback before message 5 is sent; they stay 0 until a valid report
     * arrives.
     */
    int languageUseValue = 0;
    int languageValue = 0;
    int logicValue = 0;
    int yupianValue = 0;

    /**
     * Created with no Looper argument, so it runs its messages on the thread that builds the
     * panel.
     */
    Handler handler = new AbilityHandler(this);

    int barWidth;


    /**
     * One animation frame; each queued message gets its own instance, so frames do not overwrite
     * each other.
     */
    static class AbilityScores {
        public int languageUse;
        public int language;
        public int logic;
        public int yupian;

    }

    public AbilityPanel(View root, Context context) {
        languageUseBar = (ProgressBar) root.findViewById(R.id.progressbar_home_language_use);
        languageBar = (ProgressBar) root.findViewById(R.id.progressbar_home_language);
        logicBar = (ProgressBar) root.findViewById(R.id.progressbar_home_logic);
        yupianBar = (ProgressBar) root.findViewById(R.id.progressbar_home_yupian);

        logicText = (TextView) root.findViewById(R.id.tv_logic_ability_value);
        languageText = (TextView) root.findViewById(R.id.tv_language_ability_value);
        languageUseText = (TextView) root.findViewById(R.id.tv_language_use_value);
        yupianText = (TextView) root.findViewById(R.id.tv_yupian_value);
        barWidth = languageUseBar.getWidth();
    }

    public void requestData() {
        handler.sendEmptyMessage(1);
    }

    final void updateViews(AbilityScores score) {
        languageUseBar.setProgress(score.languageUse);
        logicBar.setProgress(score.logic);
        languageBar.setProgress(score.language);
        yupianBar.setProgress(score.yupian);

        logicText.setText(String.valueOf(score.logic));
        languageText.setText(String.valueOf(score.language));
        languageUseText.setText(String.valueOf(score.languageUse));
        yupianText.setText(String.valueOf(score.yupian));
    }

    final void animateBars() {
        int frames = 20; //动态效果
        AbilityScores scores = null;
        for (int i = 0; i < frames; i++) {
            scores = new AbilityScores();
            // Frame i shows (i+1)/20 of the target, and the int cast drops fractions: a score of
            // 50 gives 2 at i=0, 5 at i=1 and 25 at i=9.
            scores.languageUse = (int) ((i + 1) * (languageUseValue / (float) frames));
            scores.language = (int) ((i + 1) * (languageValue / (float) frames));
            scores.logic = (int) ((i + 1) * (logicValue / (float) frames));
            scores.yupian = (int) ((i + 1) * (yupianValue / (float) frames));
            if (i == frames - 1) {
                // The delay (80-2i)*i ms grows from 0 to 798 at i=19, while the gaps shrink from
                // 78 ms to 6 ms, so equal steps arrive faster toward the end.
                handler.sendMessageDelayed(handler.obtainMessage(4), (80 - i * 2) * i);
            } else {
                // 从0开始增长到当前的得分率，逐帧延迟显示
                handler.sendMessageDelayed(handler.obtainMessage(2, scores), (80 - i * 2) * i);
            }
        }
    }
}
