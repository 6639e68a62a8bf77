/*
 * Shows toasts from a string resource or plain text, and turns exceptions into text for the user.
 * The resource-id overloads resolve the string through the context, and every toast overload ends
 * in the four-argument one, which builds the toast and shows it at once.
 */
package com.valdeza.lib.error;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.valdeza.toefl.R;

/**
 * 提示和错误文字.
 */
public class ErrorUtil {

    public static void makeToast(Context context, int resId) {
        // Uses Toast.LENGTH_SHORT when no duration is given.
        makeToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void makeToast(Context context, CharSequence text) {
        makeToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void makeToast(Context context, int resId, int duration) {
        makeToast(context, context.getString(resId), duration);
    }

    public static void makeToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static String getErrorText(Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * Network failures (code "3" or no code) read as the network error text; otherwise the
     * exception's own message, when it has one.
     */
    public static String getErrorText(Context context, Exception e) {
        // Any other exception type gets the network error string, and so does an ExecWithErrorCode
        // with a null code, code "3" or an empty message.
        if (e instanceof ExecWithErrorCode) {
            ExecWithErrorCode ex = (ExecWithErrorCode) e;
            if (ex.getErrorCode() != null && !"3".equals(ex.getErrorCode())
                    && !TextUtils.isEmpty(ex.getErrorMessage())) {
                return ex.getErrorMessage();
            }
        }
        return context.getString(R.string.error_network);
    }
}
