/*
 * Custom-drawn picker. The adapter supplies the item count, the text of each item and the text
 * size, and each row is twice the text size high. Touch moves build up a pixel offset, and drag()
 * turns every half row of offset into a one-step change of currentItem through setCurrentItem, so
 * listeners see one change per item passed. onDraw paints seven rows around currentItem, shifted
 * by the offset. Releasing the finger snaps the offset back to zero.
 */
package com.valdeza.lib.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.valdeza.lib.widget.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel showing five items of its adapter, the current one in the middle between
 * two lines. Dragging moves the items; each time an item passes the middle it becomes the current
 * item and the changing listeners are told. A tap on an item is reported to the clicking
 * listeners; the start and end of a drag to the scrolling listeners. A cyclic wheel wraps around
 * from the last item to the first.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * When true, setCurrentItem, onDraw and clickAt reduce indexes modulo the count instead of
     * rejecting them.
     */
    private boolean cyclic;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean scrolling;
    /** How far the items are moved down by the drag in progress, in pixels. */
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Keeps currentItem inside a smaller or empty adapter: 9 becomes 4 with five items and 0
        // with none, and no changing listener is told.
        if (currentItem >= itemsCount()) {
            currentItem = Math.max(0, itemsCount() - 1);
        }
        offset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes the item at index current. Out of range, a cyclic wheel wraps the index and any other
     * wheel ignores it. The wheel moves at once, also when animated is asked for.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo keeps negative indexes positive: with 10 items, -1 gives (-1 + 10)
            // % 10 = 9 and 12 gives 2.
            index = (index % count + count) % count;
        }
        // Setting the item that is already current tells no listener.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            invalidate();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private float textSize() {
        // Without an adapter the size falls back to 20 sp in pixels, the same as
        // AbstractWheelTextAdapter's default.
        return viewAdapter == null ? 20 * getResources().getDisplayMetrics().scaledDensity : viewAdapter.getTextSize();
    }

    private float itemHeight() {
        return textSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Six text sizes wide and five rows high: at 40 px text that is 240 by 400 px before
        // padding.
        int width = (int) (textSize() * 6) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        textPaint.setTextSize(textSize());
        // half is 3, so rows -3..3 are drawn: one beyond each visible edge, which fills the gap
        // while the offset shifts rows by up to half an item.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = viewAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            textPaint.setColor(i == 0 ? 0xFF222222 : 0xFF999999);
            // Subtracting the mean of ascent and descent centres the glyphs on y: for ascent -30
            // and descent 8 the baseline sits 11 px below y.
            float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, 0, text.length(), getWidth() / 2f, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) {
            return false;
        }
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag begins only once the finger moves more than the touch slop from the down
                // point; smaller moves still end as a tap.
                if (!scrolling && Math.abs(y - downY) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (scrolling) {
                    drag(y - lastY);
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    finishScrolling();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    clickAt(y);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void drag(float dy) {
        float itemHeight = itemHeight();
        offset += dy;
        // Each step past half a row moves one item and removes a full row from the offset. With 80
        // px rows, a single 130 px move down steps back two items and leaves an offset of -30.
        while (offset > itemHeight / 2) {
            int before = currentItem;
            setCurrentItem(currentItem - 1);
            // An unchanged currentItem means the first or last item of a non-cyclic wheel was
            // reached, so the loop stops there.
            if (currentItem == before) {
                break;
            }
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2) {
            int before = currentItem;
            setCurrentItem(currentItem + 1);
            if (currentItem == before) {
                break;
            }
            offset += itemHeight;
        }
        // at either end of a wheel that does not wrap, the items go no further than half an item
        offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
        invalidate();
    }

    private void finishScrolling() {
        scrolling = false;
        // Zeroing the offset snaps the rows so that the current item, already chosen during the
        // drag, sits exactly between the lines.
        offset = 0;
        invalidate();
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    private void clickAt(float y) {
        int count = itemsCount();
        // Converts the tap's distance from the centre into whole rows: with 80 px rows in a 400 px
        // view, a tap at y 90 gives round(-110 / 80) = -1, the item above.
        int index = currentItem + Math.round((y - getHeight() / 2f) / itemHeight());
        // count is never zero here, because onTouchEvent returns early when the adapter is empty.
        if (cyclic) {
            index = (index % count + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        for (OnWheelClickedListener listener : clickingListeners) {
            listener.onItemClicked(this, index);
        }
    }
}
