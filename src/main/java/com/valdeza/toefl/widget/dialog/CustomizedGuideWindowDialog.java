/*
 * A window-filling guide overlay that shows one image and closes when that image is tapped.
 */
package com.valdeza.toefl.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.valdeza.toefl.R;

public class CustomizedGuideWindowDialog extends Dialog {

    private ImageView guideImage;

    public CustomizedGuideWindowDialog(Context context) {
        this(context, R.style.dialog_fullscreen);
    }

    public CustomizedGuideWindowDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_window_guide);
        // MATCH_PARENT makes the overlay cover the whole window.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        guideImage = (ImageView) findViewById(R.id.img_guide);

        // The image is the only view given a dismiss listener here.
        guideImage.setOnClickListener(new GuideDismissListener(this));
    }
}
