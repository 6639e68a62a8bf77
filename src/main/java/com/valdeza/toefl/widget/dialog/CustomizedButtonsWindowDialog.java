/*
 * A dialog with a prefix line, a message and one orange button, inflated from a layout whose
 * window wraps its content on a transparent background. The constructor only finds the views, so
 * the button does nothing when clicked until setOrangeButton gives it a label and listener. The
 * message can be set from a string resource or any CharSequence.
 */
package com.valdeza.toefl.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valdeza.toefl.R;

public class CustomizedButtonsWindowDialog extends Dialog {
    Button orangeButton;
    private TextView prefixText, messageText, suffixText;

    public CustomizedButtonsWindowDialog(Context context) {
        this(context, R.style.dialog_fullscreen);
    }

    public CustomizedButtonsWindowDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_window_1_buttons);
        // Sizing comes after setContentView so the window fits the inflated layout.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        orangeButton = (Button) findViewById(R.id.dialog_btn_orange);
        prefixText = (TextView) findViewById(R.id.dialog_text_prefix);
        messageText = (TextView) findViewById(R.id.dialog_text);
        suffixText = (TextView) findViewById(R.id.dialog_text_suffix);
    }

    /**
     * Nothing dismisses this dialog on a button click unless the given listener does it.
     */
    public void setOrangeButton(int btnTextResId, View.OnClickListener onClickListener) {
        orangeButton.setText(btnTextResId);
        orangeButton.setOnClickListener(onClickListener);
    }

    public void setPrefixText(int resId) {
        prefixText.setText(resId);
    }

    public void setMessageText(CharSequence text) {
        messageText.setText(text);
    }

    public void setMessageText(int textResId) {
        messageText.setText(textResId);
    }
}
