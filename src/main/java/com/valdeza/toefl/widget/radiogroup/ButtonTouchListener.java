/*
 * Touch handler for a radio button nested inside one of a RadioGroup's LinearLayout children:
 * releasing a touch checks it, has the group uncheck every other button, and notifies the group's
 * listener.
 */
package com.valdeza.toefl.widget.radiogroup;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

class ButtonTouchListener implements View.OnTouchListener {

    final RadioGroup group;
    final RadioButton button;

    ButtonTouchListener(RadioGroup group, RadioButton button) {
        this.group = group;
        this.button = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every event is consumed, so the button never toggles on its own; only the release
        // changes its state.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        button.setChecked(true);
        group.uncheckOthers(button);

        if (group.checkedListener != null) {
            group.checkedListener.onCheckedChanged2(group, button.getId());
        }
        return true;
    }
}
