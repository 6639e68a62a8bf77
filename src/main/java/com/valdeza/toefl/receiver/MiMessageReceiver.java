/*
 * Handles callbacks from the Xiaomi push SDK. Most callbacks only log the message. A tapped
 * notification opens MainActivity when the app process is alive, and otherwise opens
 * WelcomeActivity, which goes through the normal startup. A successful register command stores the
 * registration ID it returns in LocalMessageStore.
 */
package com.valdeza.toefl.receiver;

import android.content.Context;
import android.content.Intent;

import com.valdeza.lib.util.ActivityUtils;
import com.valdeza.toefl.transaction.message.LocalMessageStore;
import com.valdeza.toefl.ui.activity.MainActivity;
import com.valdeza.toefl.ui.activity.WelcomeActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.xutils.common.util.LogUtil;

public class MiMessageReceiver extends PushMessageReceiver {
    private static final String TAG = MiMessageReceiver.class.getSimpleName();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);

        LogUtil.i("onReceivePassThroughMessage" + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        LogUtil.i("onNotificationMessageClicked" + message.toString());

        // This chooses which screen to open: a running app resumes at the main screen, while a
        // cold start goes through WelcomeActivity first.
        if (ActivityUtils.isAppAlive(context.getPackageName(), context)) {
            Intent intent = new Intent(context, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
            // Activity, and startActivity would throw without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);

        LogUtil.i("onNotificationMessageArrived" + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);

        LogUtil.i("onCommandResult" + message.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);

        LogUtil.i("onReceiveRegisterResult" + message.toString() + " command:" + message.getCommand() + " resultcode:" + message.getResultCode());
        if ("register".equals(message.getCommand())) {
            // A result code of 0 means registration succeeded. The size check keeps get(0) from
            // failing when the SDK returns no arguments.
            if (0 == message.getResultCode() && message.getCommandArguments().size() > 0) {
                LocalMessageStore.getInstance().saveRegistrationId(message.getCommandArguments().get(0)); // 保存注册ID
            }
        }
    }
}
