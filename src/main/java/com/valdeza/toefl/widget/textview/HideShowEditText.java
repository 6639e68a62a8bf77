/*
 * The toggle word is not a view: the constructor reserves room for it with extra right padding,
 * onDraw paints it in that strip, and onTouchEvent flips the shown flag when a touch ends there,
 * swapping the transformation method between masked and plain text.
 */
package com.valdeza.toefl.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Password field: the text starts hidden, and a tap on the word at its right end ("显示" /
 * "隐藏") shows or hides it.
 */
public class HideShowEditText extends EditText {

    private final Paint togglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int toggleWidth;
    private boolean shown;

    public HideShowEditText(Context context) {
        this(context, null);
    }

    public HideShowEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        togglePaint.setTextSize(getTextSize() * 0.8f);
        togglePaint.setColor(0xFF2196F3);
        togglePaint.setTextAlign(Paint.Align.CENTER);
        // The width is measured on "显示" only, plus 16dp of margin.
        toggleWidth = (int) (togglePaint.measureText("显示") + 16 * getResources().getDisplayMetrics().density);
        // Widening the right padding keeps typed text from running under the word.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + toggleWidth, getPaddingBottom());
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= getWidth() - toggleWidth) {
            shown = !shown;
            setTransformationMethod(shown ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the switch.
            setSelection(getText().length());
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getScrollX is added because the canvas scrolls with the text, which would otherwise
        // carry the word away.
        float x = getScrollX() + getWidth() - toggleWidth / 2f;
        // Centres the glyphs vertically: with ascent -20, descent 5 and height 100, the baseline
        // lands at 57.5.
        float y = getScrollY() + getHeight() / 2f - (togglePaint.descent() + togglePaint.ascent()) / 2;
        canvas.drawText(shown ? "隐藏" : "显示", x, y, togglePaint);
    }
}
