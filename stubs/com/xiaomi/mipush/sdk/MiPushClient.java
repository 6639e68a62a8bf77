// Stand-in for the Xiaomi MiPush SDK client (com.xiaomi.mipush.sdk): registration gives the app's push receiver a generated id, pause/resume switch delivery, deliver() hands it a clicked message.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    static final String EXTRA_MESSAGE = "mipush_message";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }

    /** Gives the device an id (kept across starts) and sends the "register" result to the app's receiver. */
    public static void registerPush(Context context, String appId, String appKey) {
        String regId = getRegId(context);
        if (regId == null) {
            // The id is made randomly on the device, while the MiPush SDK gets it from Xiaomi's
            // push servers.
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("reg_id", regId).apply();
        }
        // Registration always reports success with result code 0, never a failure the MiPush SDK
        // can report.
        send(context, ACTION_RECEIVE_MESSAGE, new MiPushCommandMessage("register", 0, Collections.singletonList(regId)));
    }

    /** The id of the last registration, or null before the first. */
    public static String getRegId(Context context) {
        return prefs(context).getString("reg_id", null);
    }

    public static void pausePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", true).apply();
    }

    public static void resumePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", false).apply();
    }

    /**
     * Hands a notification message to the app's receiver as the push service would, unless push is
     * paused: it arrives, then the user clicks it. Returns whether it was delivered.
     */
    public static boolean deliver(Context context, MiPushMessage message) {
        if (prefs(context).getBoolean("paused", false)) {
            return false;
        }
        send(context, ACTION_MESSAGE_ARRIVED, message);
        send(context, ACTION_RECEIVE_MESSAGE, message);
        return true;
    }

    /** Broadcasts to the receivers that the app's manifest declares for the action. */
    private static void send(Context context, String action, Serializable message) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
