package com.valdeza.toefl.widget.radiogroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Single-choice group that, unlike the platform one, also manages radio buttons nested one level
 * deep inside child LinearLayouts; always laid out vertically.
 */
public class RadioGroup extends LinearLayout
{

    // holds the checked id; the selection is empty by default
    private int checkedId = View.NO_ID;
    // tracks children radio buttons checked state
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    // when true, checkedChangeListener discards events
    private boolean suppressCheckCallback = false;
    // forwards hierarchy changes to the listener set from outside
    private HierarchyChangeForwarder hierarchyForwarder;

    /**
     * Receives a selection only from a touch on a managed button, never from a programmatic
     * setChecked.
     */
    OnCheckedListener checkedListener;

    public RadioGroup(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        init();
    }

    public RadioGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        checkedId = View.NO_ID;
        setOrientation(VERTICAL);
        init();
    }

    /**
     * Runs after super, so the forwarder is installed before any inflated child is added and every
     * direct RadioButton child gets the internal listener.
     */
    private void init()
    {
        checkedChangeListener = new CheckedChangeListener();
        hierarchyForwarder = new HierarchyChangeForwarder();
        super.setOnHierarchyChangeListener(hierarchyForwarder);
    }

    /**
     * The outside listener is kept as the delegate, so the internal forwarder stays installed and
     * both receive hierarchy events.
     */
    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) { hierarchyForwarder.delegate = listener; }

    /**
     * The checked id can be known before the children exist; once they are inflated, the matching
     * button is checked with the internal callback suppressed, so it does not overwrite the id.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // checks the radio button for the stored id
        if (checkedId != View.NO_ID) {
            suppressCheckCallback = true;
            setButtonChecked(checkedId, true);
            suppressCheckCallback = false;
            setCheckedId(checkedId);
        }
    }

    /**
     * Touch listeners are attached when a child is added; a nested LinearLayout must already hold
     * its radio buttons at that moment, since buttons added to it later get no listener. Deeper
     * nesting is not searched.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            // Direct radio buttons also get the checked-change listener via the hierarchy
            // forwarder; nested ones only get this touch handling.
            child.setOnTouchListener(new ViewTouchListener(this, child));
        } else if (child instanceof LinearLayout) {

            final int count = ((LinearLayout)child).getChildCount();

            for (int i = 0; i < count; i++) {
                final View grandChild = ((LinearLayout)child).getChildAt(i);
                if (grandChild instanceof RadioButton) {
                    final RadioButton button = (RadioButton)grandChild;

                    button.setOnTouchListener(new ButtonTouchListener(this, button));
                }
            }
        }
        super.addView(child, index, params);
    }

    /**
     * Clears every managed button except the given one, scanning direct children and one level of
     * LinearLayout children, the same reach as addView.
     */
    final void uncheckOthers(RadioButton c) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child instanceof RadioButton) {
                RadioButton radio = (RadioButton)child;

                if (radio != c) {
                    radio.setChecked(false);
                }
            } else if (child instanceof LinearLayout) {
                final int subLayoutCount = ((LinearLayout)child).getChildCount();

                for (int j = 0; j < subLayoutCount; j++) {
                    View subLayoutChild = ((LinearLayout)child).getChildAt(j);

                    if (subLayoutChild instanceof RadioButton) {

                        RadioButton radio = (RadioButton)subLayoutChild;

                        if (radio != c) {
                            radio.setChecked(false);
                        }
                    }
                }
            }
        }
        // Nested buttons have no checked-change listener, so the touched button's id is kept here.
        checkedId = c.getId();
    }

    private void setCheckedId(int id) { checkedId = id; }

    /**
     * The id is looked up through the whole subtree, so it also finds nested buttons; an id that
     * matches no RadioButton is ignored.
     */
    private void setButtonChecked(int buttonId, boolean checked) {
        View button = findViewById(buttonId);
        if (button != null && button instanceof RadioButton) {
            ((RadioButton)button).setChecked(checked);
        }
    }

    /**
     * <p>Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is {@link android.view.View#NO_ID}.</p>
     *
     * @return the unique id of the selected radio button in this group
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }


    /**
     * <p>Register a callback to be invoked when the checked radio button
     * changes in this group.</p>
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedListener listener) {
        checkedListener = listener;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public RadioGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RadioGroup.LayoutParams(getContext(), attrs);
    }

    /**
     * Only this class's LayoutParams are accepted, so children with other params get converted
     * through the generate methods.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof RadioGroup.LayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(RadioGroup.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(RadioGroup.class.getName());
    }

    /**
     * Notified with the id of the button the user touched.
     */
    public interface OnCheckedListener {
        /**
         * <p>Called when the checked radio button has changed.</p>
         *
         * @param group the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        public void onCheckedChanged2(RadioGroup group, int checkedId);
    }

    /**
     * Width and height fall back to WRAP_CONTENT instead of failing when the XML leaves them out.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        /**
         * Falls back to
         * {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT} for the child's
         * width and height when not specified in the XML file.
         *
         * @param a the styled attributes set
         * @param widthAttr the width attribute to fetch
         * @param heightAttr the height attribute to fetch
         */
        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * <p>Unchecks the previously checked radio button and stores the id
     * of the button whose state changed.</p>
     */
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * Clears the previously stored button, then stores the id of whichever button fired, even
         * when the event is an uncheck. The flag stops the uncheck done here from re-entering and
         * overwriting the id.
         */
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!suppressCheckCallback) {
                suppressCheckCallback = true;
                if (checkedId != -1 && checkedId != buttonView.getId()) {
                    setButtonChecked(checkedId, false);
                }
                suppressCheckCallback = false;

                int id = buttonView.getId();
                setCheckedId(id);
            }
        }
    }

    /**
     * <p>A pass-through listener acts upon the events and dispatches them
     * to another listener. This allows the radio group to set its own internal
     * hierarchy change listener without preventing the user to setup his.</p>
     *
     */
    private class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {

        /**
         * Listener set from outside; may be null.
         */
        private ViewGroup.OnHierarchyChangeListener delegate;

        /**
         * {@inheritDoc}
         */
        public void onChildViewAdded(View parent, View child) {
            // Only direct RadioButton children are wired; buttons inside nested layouts pass
            // through here without being touched.
            if (parent == RadioGroup.this && child instanceof RadioButton) {
                int id = child.getId();

                // generates an id if it's missing
                if (id == View.NO_ID) {
                    // A missing id is replaced with the hash code so findViewById can address the
                    // button; such ids are not guaranteed unique.
                    id = child.hashCode();
                    child.setId(id);
                }

                ((RadioButton)child).setOnCheckedChangeListener(checkedChangeListener);
            }

            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        /**
         * {@inheritDoc}
         */
        public void onChildViewRemoved(View parent, View child) {
            // Detaches the internal listener so a removed button no longer changes the group's
            // checked id.
            if (parent == RadioGroup.this && child instanceof RadioButton) {
                ((RadioButton)child).setOnCheckedChangeListener(null);
            }

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }
}
