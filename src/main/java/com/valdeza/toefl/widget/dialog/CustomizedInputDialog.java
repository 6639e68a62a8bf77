/*
 * A window-filling dialog with a title, a text field and confirm and cancel buttons, inflated from
 * a layout. The constructor makes cancel dismiss the dialog and leaves confirm without a listener.
 * Callers read or prefill the field through getInputEditText.
 */
package com.valdeza.toefl.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valdeza.toefl.R;

public class CustomizedInputDialog extends Dialog {
    Button confirmButton, cancelButton;
    EditText inputEditText;
    TextView titleText;
    
    public CustomizedInputDialog(Context context) {
        this(context, R.style.dialog_fullscreen);
    }

    public CustomizedInputDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input);
        // MATCH_PARENT in both directions makes the dialog cover the whole window.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        confirmButton = (Button) findViewById(R.id.dialog_input_btn_confirm);
        cancelButton = (Button) findViewById(R.id.dialog_input_btn_cancel);
        inputEditText = (EditText) findViewById(R.id.dialog_input_edittext);
        titleText = (TextView) findViewById(R.id.dialog_input_title);
        
        cancelButton.setOnClickListener(new InputDialogCancelListener(this));
    }

    /**
     * Returns the live field from the layout, so edits through it change what the user sees.
     */
    public EditText getInputEditText() {
        return inputEditText;
    }
}
