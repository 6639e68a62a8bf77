/*
 * Static helpers for activity screens: hiding the soft keyboard of the focused view, converting dp
 * and sp to pixels by the display density, catching repeated taps, and checking whether a process
 * with a given name is running. isFastClick keeps one static timestamp for every caller, so taps
 * on different buttons count against each other.
 */
package com.valdeza.lib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * 界面相关的小工具: 收起软键盘, dp/sp 换算, 防连击, 进程是否存活.
 */
public class ActivityUtils {

    /**
     * Milliseconds within which a second call counts as a repeat.
     */
    private static final long FAST_CLICK_INTERVAL = 800;
    /**
     * elapsedRealtime of the previous isFastClick call; 0 until the first call, which is therefore
     * never fast.
     */
    private static long lastClickTime;

    public static void hiddenWindowSoft(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Nothing to hide when no view has focus, because the window token comes from the focused
        // view.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 1dp at
        // density 1.5 gives 1.5 + 0.5 = 2px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(Context context, int sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** true when called again within FAST_CLICK_INTERVAL ms of the last call. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL;
        // Updated on every call, fast or not, so taps 500 ms apart keep reporting fast for as long
        // as they go on.
        lastClickTime = now;
        return fast;
    }

    public static boolean isAppAlive(String packageName, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; that counts as not running.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Compares the process name, so only a process named exactly like the given
                // package counts.
                if (packageName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 1 -> "01", 12 -> "12". */
    public static String change0To01(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
