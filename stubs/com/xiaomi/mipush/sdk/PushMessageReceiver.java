// Stand-in for the Xiaomi MiPush SDK receiver base (com.xiaomi.mipush.sdk): dispatches the broadcasts MiPushClient sends to the callbacks an app overrides.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(MiPushClient.EXTRA_MESSAGE);
        // the only command MiPushClient sends is "register"; a message arrives, then is clicked
        if (message instanceof MiPushCommandMessage) {
            // onCommandResult and onReceivePassThroughMessage are never called here, while the
            // MiPush SDK also reports a register result through onCommandResult.
            onReceiveRegisterResult(context, (MiPushCommandMessage) message);
        } else if (MiPushClient.ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, (MiPushMessage) message);
        } else {
            onNotificationMessageClicked(context, (MiPushMessage) message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
