// Stand-in for the Tencent QQ Open SDK user-info call (com.tencent.connect): answers later on the main thread with the chosen QQ user's nickname and gender.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Like the network call it stands for, the answer comes after the caller returns. */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String[] profile = Tencent.getSignedInProfile(token.getOpenId());
                if (profile == null) {
                    listener.onError(new UiError(-1, "session invalid", "no signed-in QQ user for this token"));
                    return;
                }
                // Only ret, nickname and gender are filled in, while the QQ service also returns
                // fields such as the avatar links.
                Map<String, Object> fields = new HashMap<String, Object>();
                fields.put("ret", 0);
                fields.put("nickname", profile[0]);
                fields.put("gender", profile[1]);
                listener.onComplete(new JSONObject(fields));
            }
        });
    }
}
