/*
 * A dialog with a prefix line, a message and two buttons, inflated from a layout. The window wraps
 * its content on a transparent background, so only the layout's own drawing shows. The constructor
 * finds the views and makes the orange button dismiss the dialog until setOrangeButton installs a
 * caller's listener. The blue button has no listener until setBlueButton runs. The message text
 * can be set from a string resource or from any CharSequence.
 */
package com.valdeza.toefl.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.valdeza.toefl.R;

public class Customized2ButtonsWindowDialog extends Dialog {
	Button orangeButton;
	Button blueButton;
	private TextView prefixText, messageText, suffixText;

	public Customized2ButtonsWindowDialog(Context context) {
		this(context, R.style.dialog_fullscreen);
	}

	public Customized2ButtonsWindowDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_window_2_buttons);
		// setLayout runs after setContentView and sizes the window to its content.
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		blueButton = (Button) findViewById(R.id.dialog_btn_blue);
		orangeButton = (Button) findViewById(R.id.dialog_btn_orange);
		prefixText = (TextView) findViewById(R.id.dialog_text_prefix);
		messageText = (TextView) findViewById(R.id.dialog_text);
		suffixText = (TextView) findViewById(R.id.dialog_text_suffix);

		// This default is lost once setOrangeButton is called.
		orangeButton.setOnClickListener(new Dialog2ButtonsDismissListener(this));
	}

	public void setBlueButton(int btnTextResId, View.OnClickListener onClickListener) {
		blueButton.setText(btnTextResId);
		blueButton.setOnClickListener(onClickListener);
	}

	/**
	 * Replaces the default dismiss listener, so a caller's listener must dismiss the dialog itself
	 * if it should close.
	 */
	public void setOrangeButton(int btnTextResId, View.OnClickListener onClickListener) {
		orangeButton.setText(btnTextResId);
		orangeButton.setOnClickListener(onClickListener);
	}

	public void setMessageText(int resId) {
		messageText.setText(resId);
	}
	
    public void setMessageText(CharSequence message) {
        messageText.setText(message);
    }

	public void setPrefixText(int resId) {
		prefixText.setText(resId);
	}
	
	/**
	 * GONE also removes the button's space from the layout.
	 */
	public void hideBlueButton() {
		blueButton.setVisibility(View.GONE);
	}
}
