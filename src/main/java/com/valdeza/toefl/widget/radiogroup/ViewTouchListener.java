package com.valdeza.toefl.widget.radiogroup;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

/**
 * Touch handler for a direct radio button. Releasing a touch on it checks it, unchecks the rest
 * and notifies.
 */
class ViewTouchListener implements View.OnTouchListener {

    final RadioGroup group;
    final View view;

    ViewTouchListener(RadioGroup group, View button) {
        this.group = group;
        view = button;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        ((RadioButton)this.view).setChecked(true);
        group.uncheckOthers((RadioButton)this.view);

        if (group.checkedListener != null) {
            group.checkedListener.onCheckedChanged2(group, this.view.getId());
        }
        // Consuming the event keeps the button's own click handling from running.
        return true;
    }
}
