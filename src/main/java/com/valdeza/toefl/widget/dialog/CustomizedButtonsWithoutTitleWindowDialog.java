/*
 * A one-button dialog built from a layout without a title, with its window wrapped to content on a
 * transparent background. The orange button gets its label and listener only through
 * setOrangeButton. The message can be set only from a string resource.
 */
package com.valdeza.toefl.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valdeza.toefl.R;

public class CustomizedButtonsWithoutTitleWindowDialog extends Dialog {
    Button orangeButton;
    private TextView prefixText, messageText, suffixText;

    public CustomizedButtonsWithoutTitleWindowDialog(Context context) {
        this(context, R.style.dialog_fullscreen);
    }

    public CustomizedButtonsWithoutTitleWindowDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_window_1_buttons_without_title);
        // Sizing follows setContentView so the window fits the inflated layout.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        orangeButton = (Button) findViewById(R.id.dialog_btn_orange);
        prefixText = (TextView) findViewById(R.id.dialog_text_prefix);
        messageText = (TextView) findViewById(R.id.dialog_text);
        suffixText = (TextView) findViewById(R.id.dialog_text_suffix);
    }

    /**
     * The dialog stays open on a click unless this listener dismisses it.
     */
    public void setOrangeButton(int btnTextResId, View.OnClickListener onClickListener) {
        orangeButton.setText(btnTextResId);
        orangeButton.setOnClickListener(onClickListener);
    }

    public void setMessageText(int textResId) {
        messageText.setText(textResId);
    }
}
