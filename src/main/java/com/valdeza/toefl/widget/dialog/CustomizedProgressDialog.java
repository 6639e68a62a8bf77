/*
 * A progress dialog that replaces the standard look with a layout holding a spinning image and a
 * line of text. onCreate, which Dialog runs when the dialog is first shown, finds the views, sets
 * the default text and loads the animation. Each onStart then starts the spin and shows the stored
 * text. setMessage only stores the text, so it appears at the next onStart. A message set before
 * the first show is overwritten by the default that onCreate sets.
 */
package com.valdeza.toefl.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdeza.toefl.R;

public class CustomizedProgressDialog extends ProgressDialog {

    private ImageView progressImage;
    private TextView progressText;

    private CharSequence messageText;
    private Animation spinAnimation;

    public CustomizedProgressDialog(Context context) {
        this(context, R.style.dialog_progress);
    }

    public CustomizedProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);

        progressImage = (ImageView) findViewById(R.id.dialog_progress_img);
        progressText = (TextView) findViewById(R.id.dialog_progress_text);
        // The default text is read with getText, which keeps any styling in the resource.
        messageText = getContext().getText(R.string.wait);
        
        spinAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ic_sync_progress_small);
        // A linear interpolator keeps the spin at constant speed, without easing at each repeat.
        LinearInterpolator lir = new LinearInterpolator();
        spinAnimation.setInterpolator(lir);
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	progressImage.startAnimation(spinAnimation);
        progressText.setText(messageText);
    }

    @Override
    public void setMessage(CharSequence message) {
        // super is not called, so the base dialog's own message view is left alone; the text
        // reaches progressText only in onStart.
        messageText = message;
    }
}
