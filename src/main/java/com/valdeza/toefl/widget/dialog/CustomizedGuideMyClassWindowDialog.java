/*
 * A window-filling guide overlay whose text is drawn in a font loaded from the app's assets.
 * Tapping either the guide image or the background view closes it through two small dismiss
 * listeners.
 */
package com.valdeza.toefl.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdeza.toefl.R;

public class CustomizedGuideMyClassWindowDialog extends Dialog {

	private ImageView guideImage;
	TextView contentTextView;

	public CustomizedGuideMyClassWindowDialog(Context context) {
		this(context, R.style.dialog_fullscreen);
	}

	public CustomizedGuideMyClassWindowDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_window_guide_my_class);
		// MATCH_PARENT in both directions makes the overlay cover the whole window.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		guideImage = (ImageView) findViewById(R.id.img_guide);
		contentTextView = (TextView) findViewById(R.id.tv_content);
		// The font file is read from assets each time a dialog is built, and createFromAsset fails
		// if the file is not there.
		Typeface xiaowanzi = Typeface.createFromAsset(getContext().getAssets(), "font/xiaowanzi.ttf");
		contentTextView.setTypeface(xiaowanzi);
		
		guideImage.setOnClickListener(new GuideMyClassDismissListener(this));
		// The background and the image each dismiss the dialog.
		findViewById(R.id.layout_bg).setOnClickListener(new GuideMyClassBackgroundDismissListener(this));
	}
}
