/*
 * A dialog with a prefix line, a message and three buttons (blue, orange and reenter), inflated
 * from a layout whose window wraps its content on a transparent background. The constructor finds
 * the views and gives only the reenter button a listener, which dismisses the dialog. Blue and
 * orange do nothing until their setters install a caller's listener. Each button setter takes a
 * string resource for the label, and the message can be set from a resource or any CharSequence.
 */
package com.valdeza.toefl.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.valdeza.toefl.R;

public class Customized3ButtonsWindowDialog extends Dialog {
	Button reenterButton;
	Button orangeButton;
	Button blueButton;
	private TextView prefixText, messageText, suffixText;

	public Customized3ButtonsWindowDialog(Context context) {
		this(context, R.style.dialog_fullscreen);
	}

	public Customized3ButtonsWindowDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_window_3_buttons);
		// Called after setContentView so the window shrinks to the inflated content.
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		blueButton = (Button) findViewById(R.id.dialog_btn_blue);
		orangeButton = (Button) findViewById(R.id.dialog_btn_orange);
		reenterButton = (Button) findViewById(R.id.dialog_btn_reenter);
		prefixText = (TextView) findViewById(R.id.dialog_text_prefix);
		messageText = (TextView) findViewById(R.id.dialog_text);
		suffixText = (TextView) findViewById(R.id.dialog_text_suffix);

		// This dismiss listener is replaced if setReenterButton is called.
		reenterButton.setOnClickListener(new Dialog3ButtonsDismissListener(this));
	}

	public void setBlueButton(int btnTextResId, View.OnClickListener onClickListener) {
		blueButton.setText(btnTextResId);
		blueButton.setOnClickListener(onClickListener);
	}

	public void setOrangeButton(int btnTextResId, View.OnClickListener onClickListener) {
		orangeButton.setText(btnTextResId);
		orangeButton.setOnClickListener(onClickListener);
	}

	/**
	 * Replacing the listener drops the default dismiss, so the caller's listener must close the
	 * dialog if needed.
	 */
	public void setReenterButton(int btnTextResId, View.OnClickListener onClickListener) {
		reenterButton.setText(btnTextResId);
		reenterButton.setOnClickListener(onClickListener);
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
	
	/**
	 * GONE also removes the button's space from the layout.
	 */
	public void hideBlueButton() {
		blueButton.setVisibility(View.GONE);
	}
}
