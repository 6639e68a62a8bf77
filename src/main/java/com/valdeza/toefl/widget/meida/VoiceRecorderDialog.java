/*
 * Shows a dialog with feedback during voice recording. show() builds and displays it, the three
 * state methods switch the icon and label, setVolumeLevel swaps the volume image, and dismiss()
 * closes it. Each of these later methods does nothing unless the dialog is showing, so calls
 * before show() or after dismiss() are ignored. show() builds a new Dialog every time and attaches
 * the supplied dismiss listener to it.
 */
package com.valdeza.toefl.widget.meida;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdeza.toefl.R;

/**
 * 录音dialog
 */
public class VoiceRecorderDialog {

    private Context context;
    private Dialog dialog;
    private TextView label;
    /**
     * Attached to every dialog that show() builds, so it runs on each dismissal, including ones
     * not made through dismiss().
     */
    private DialogInterface.OnDismissListener dismissListener;
    private ImageView icon;
    private ImageView voiceIcon;

    public VoiceRecorderDialog(Context context, DialogInterface.OnDismissListener listener) {
        this.context = context;
        this.dismissListener = listener;
    }

    public void show() {
        // The views are looked up only after setContentView, because findViewById searches the
        // layout set there.
        dialog = new Dialog(context, R.style.record_voice_dialog);
        dialog.setContentView(R.layout.dialog_recorder);
        dialog.setOnDismissListener(dismissListener);
        icon = (ImageView) dialog.findViewById(R.id.dialog_recorder_icon);
        voiceIcon = (ImageView) dialog.findViewById(R.id.dialog_recorder_voice);
        label = (TextView) dialog.findViewById(R.id.dialog_recorder_label);
        dialog.show();
    }

    public void showRecording() {
        // The recording state shows all three views, with the volume image next to the recorder
        // icon.
        if (dialog != null && dialog.isShowing()) {
            icon.setVisibility(View.VISIBLE);
            voiceIcon.setVisibility(View.VISIBLE);
            label.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.recorder);
            label.setText(R.string.slide_cancel);
        }
    }

    public void showCancel() {
        if (dialog != null && dialog.isShowing()) {
            icon.setVisibility(View.VISIBLE);
            // The volume image is hidden while the cancel prompt is shown.
            voiceIcon.setVisibility(View.GONE);
            label.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.cancel);
            label.setText(R.string.loosen_cancel);
        }
    }

    public void showTooShort() {
        if (dialog != null && dialog.isShowing()) {
            icon.setVisibility(View.VISIBLE);
            voiceIcon.setVisibility(View.GONE);
            label.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.voice_to_short);
            label.setText(R.string.recorder_too_short);
        }
    }

    /**
     * Clearing the reference after dismissing makes the state methods no-ops until show() runs
     * again.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Looks up a drawable whose name is the decimal text of level; e.g. level 3 looks up the name
     * "3". getIdentifier returns 0 when no such drawable exists.
     */
    public void setVolumeLevel(int level) {
        if (dialog != null && dialog.isShowing()) {
            // 通过名称拿到图片id
            int resId = context.getResources().getIdentifier("" + level, "drawable",
                    context.getPackageName());
            voiceIcon.setImageResource(resId);
        }
    }

}
