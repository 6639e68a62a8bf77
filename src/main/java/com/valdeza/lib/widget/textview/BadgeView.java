/*
 * Shows a number in a small red pill pinned to a target view. setTargetView hooks the badge into
 * the parent's overlay and listens for the target's layout changes. Each change of layout or count
 * then calls place(), which measures the badge at its natural size and puts it over the target's
 * top right corner, so the badge follows the target.
 */
package com.valdeza.lib.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Red count badge drawn over the top right corner of a target view. It lies in the overlay of
 * the target's parent, so the target keeps its place in the layout (a RadioButton stays a direct
 * child of its RadioGroup). A count above zero is shown, zero or less hides the badge.
 */
public class BadgeView extends TextView implements View.OnLayoutChangeListener {

    private View target;

    public BadgeView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A 9 dp corner on an 18 dp minimum height makes a one-digit badge a circle and a longer
        // count a pill.
        background.setCornerRadius(9 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setMinHeight((int) (18 * density));
        int padding = (int) (4 * density);
        setPadding(padding, 0, padding, 0);
        setVisibility(GONE);
    }

    public void setTargetView(View target) {
        this.target = target;
        // A target without a ViewGroup parent is stored, but the badge is not added to any overlay
        // and no layout listener is registered.
        if (target != null && target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).getOverlay().add(this);
            target.addOnLayoutChangeListener(this);
            place();
        }
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
        place();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        place();
    }

    /** Overlay children are not laid out by their parent, so the badge lays itself out here. */
    private void place() {
        if (target == null) {
            return;
        }
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = getMeasuredWidth();
        // The target's right and top are in its parent's coordinates, which the overlay shares. A
        // target with right 300 and top 20 and a 36 px wide badge gives bounds 264..300 by 20..56.
        int right = target.getRight();
        int top = target.getTop();
        layout(right - width, top, right, top + getMeasuredHeight());
    }
}
