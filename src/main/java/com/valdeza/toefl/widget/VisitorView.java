/*
 * A scrolling placeholder that shows an image, a message, a register button and a login link, all
 * inflated from a layout. The image, text and button label come from styled attributes at
 * construction. They are kept in fields so the reset methods can restore them after
 * showNetworkError or showEmptyHint has overwritten the views. The register button reaches
 * RegisterActivity through small listener objects that call startRegisterActivity, while the login
 * link is handled by this view's own onClick.
 */
package com.valdeza.toefl.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.styleable.StyleableAttributes;
import com.valdeza.toefl.ui.activity.user.LoginActivity;
import com.valdeza.toefl.ui.activity.user.RegisterActivity;

public class VisitorView extends ScrollView implements View.OnClickListener {

	TextView contentTextView;
	TextView loginText;
	Button registerButton;
	ImageView imageView;

	// attributes
	private String contentText;
	private String buttonText;
	private int imageResId;

	public VisitorView(Context context) {
		this(context, null);
	}

	public VisitorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VisitorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The layout must be inflated into this view before initViews, which finds the children by
		// id.
		LayoutInflater.from(context).inflate(R.layout.view_visitor, this);
		// Index 0 is read as the image resource, 1 as the content text and 2 as the button label.
		// A missing image falls back to R.drawable.logo, and a missing string is read as null.
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttributes.VisitorView);
		contentText = styledAttrs.getString(1);
		imageResId = styledAttrs.getResourceId(0, R.drawable.logo);
		buttonText = styledAttrs.getString(2);
		// recycle returns the TypedArray to the system, so it must come after the last read from
		// it.
		styledAttrs.recycle();
		initViews();
	}

	private void initViews() {
		loginText = (TextView) findViewById(R.id.tv_login);
		registerButton = (Button) findViewById(R.id.btn_register);
		contentTextView = (TextView) findViewById(R.id.tv_content);
		imageView = (ImageView) findViewById(R.id.img);
		// The register button's listener is replaced later by showNetworkError and by the reset
		// methods; the login link keeps this view as its listener.
		registerButton.setOnClickListener(new VisitorRegisterButtonListener(this));
		loginText.setOnClickListener(this);
		registerButton.setText(buttonText);
		imageView.setImageResource(imageResId);
		contentTextView.setText(contentText);
	}

	final void startRegisterActivity() {
		getContext().startActivity(new Intent(getContext(), RegisterActivity.class));
	}

	public VisitorView withImageResource(int resId) {
		imageResId = resId;
		imageView.setImageResource(resId);
		return this;
	}

	/**
	 * Each with method stores the resolved value as well as showing it, so a later reset shows the
	 * new content instead of the attribute value.
	 */
	public VisitorView withContentText(int contentId) {
		contentText = getContext().getString(contentId);
		contentTextView.setText(contentId);
		return this;
	}

	public VisitorView withButtonText(int resId) {
		buttonText = getContext().getString(resId);
		registerButton.setText(resId);
		return this;
	}

	public void setBtnTextSize(float size) {
		registerButton.setTextSize(size);
	}
	
	@Override
	public void onClick(View v) {
		// Only the login link is registered with this listener, and any other id does nothing.
		switch (v.getId()) {
		case R.id.tv_login:
			getContext().startActivity(new Intent(getContext(), LoginActivity.class));
			break;
		}
	}

	public void setImageViewClickLister(OnClickListener listener) {
		imageView.setOnClickListener(listener);
	}

	public void hideActions() {
		registerButton.setVisibility(View.GONE);
		loginText.setVisibility(View.GONE);
	}

	public void showActions() {
		registerButton.setVisibility(View.VISIBLE);
		loginText.setVisibility(View.VISIBLE);
	}

	/**
	 * Overwrites the button's text and listener, the message and the image with the network-error
	 * variants but leaves the stored fields alone, so a reset method brings back the configured
	 * content and a register listener.
	 */
	public void showNetworkError(OnClickListener onClickListener) {
		setVisibility(View.VISIBLE);
		registerButton.setVisibility(View.VISIBLE);
		registerButton.setText(R.string.error_refresh);
		registerButton.setOnClickListener(onClickListener);
		contentTextView.setText(R.string.net_error);
		imageView.setImageResource(R.drawable.bg_listview_empty_tips);
		loginText.setVisibility(View.GONE);
	}

	/**
	 * Restores the stored content and installs a fresh register listener, then hides both actions,
	 * so the button opens registration again once it is shown.
	 */
	public void resetToHiddenState() {
		registerButton.setText(buttonText);
		imageView.setImageResource(imageResId);
		contentTextView.setText(contentText);
		registerButton.setOnClickListener(new HiddenStateRegisterListener(this));
		hideActions();
	}

	/**
	 * Same restore as resetToHiddenState, but it leaves the register button and login link
	 * visible.
	 */
	public void resetToVisibleState() {
		registerButton.setText(buttonText);
		imageView.setImageResource(imageResId);
		contentTextView.setText(contentText);
		registerButton.setOnClickListener(new VisibleStateRegisterListener(this));
		showActions();
	}

	/** The guest text with its register and login actions. */
	public void showGuestHint() {
		resetToVisibleState();
	}

	/** The empty-list text, without actions. */
	public void showEmptyHint() {
		resetToHiddenState();
		// The empty text is set after the reset, because resetToHiddenState writes contentText
		// into the same view.
		contentTextView.setText(R.string.empty);
	}

}
