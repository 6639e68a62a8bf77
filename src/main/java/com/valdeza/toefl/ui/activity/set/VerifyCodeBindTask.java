/*
 * Job that checks a verification code and then binds or rebinds the user's phone or email. It
 * calls user/verifyCodeCheck with requestMoSync. On success it reads the bound contacts from the
 * app's user info. With none bound it calls user/userBind; otherwise it calls user/userBindChange
 * to replace the old value of the chosen type. Results go back to ChangePhoneActivity as handler
 * message 2 on success, or through sendToast otherwise.
 */
package com.valdeza.toefl.ui.activity.set;

import android.text.TextUtils;

import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.model.BaseEvent;
import com.valdeza.toefl.model.user.Contact;
import com.valdeza.toefl.model.user2.dto.BindChangeRequest;
import com.valdeza.toefl.model.user2.dto.CodeCheckRequest;
import com.valdeza.toefl.model.user2.dto.CodeSendEvent;
import com.valdeza.toefl.model.user2.dto.UserBindRequest;
import com.valdeza.toefl.util.ApiClient;

/**
 * 验证后绑定
 */
class VerifyCodeBindTask implements Runnable {

    final ChangePhoneActivity.CodeCheckTask owner;
    final CodeCheckRequest request;

    VerifyCodeBindTask(ChangePhoneActivity.CodeCheckTask owner, CodeCheckRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        CodeSendEvent event = ApiClient.getInstance().requestMoSync("user/verifyCodeCheck", request,
                CodeSendEvent.class);
        if (event != null) {
            if (event.rtnCode == 1) {
                BaseEvent event1;
                // An empty default means no contact of that type. Type 2 is read as the phone and
                // type 1 as the email; if several contacts share a type, the last one in the list
                // wins.
                String oldPhone = "", oldEmail = "";
                for (Contact contact : ISATApplication.getUserInfo().contacts) {
                    if (contact.contactType == 2)
                        oldPhone = contact.contact;
                    else if (contact.contactType == 1)
                        oldEmail = contact.contact;
                }
                // With neither contact bound, a fresh bind is made for the typed account.
                // Otherwise the change request pairs the old value of the chosen type with the new
                // one and adds the stored password.
                if (TextUtils.isEmpty(oldEmail) && TextUtils.isEmpty(oldPhone)) {
                    UserBindRequest request1 = new UserBindRequest();
                    if (owner.activity.usePhone)
                        request1.account = owner.activity.phoneInput.getText().toString();
                    else
                        request1.account = owner.activity.emailInput.getText().toString();
                    request1.userId = ISATApplication.getUserIdString();
                    event1 = ApiClient.getInstance().requestMoSync("user/userBind",
                            request1,
                            BaseEvent.class);
                } else {
                    BindChangeRequest request1 = new BindChangeRequest();
                    request1.pwd = ISATApplication.getUserInfo().pwd;
                    request1.userId = ISATApplication.getCurrentUserId();
                    if (owner.activity.usePhone) {
                        // If only an email is bound but the phone is being changed, accountOld is
                        // the empty oldPhone.
                        request1.accountOld = oldPhone;
                        request1.accountNew = owner.activity.phoneInput.getText().toString();
                    } else {
                        request1.accountOld = oldEmail;
                        request1.accountNew = owner.activity.emailInput.getText().toString();
                    }
                    event1 = ApiClient.getInstance().requestMoSync("user/userBindChange",
                            request1,
                            BaseEvent.class);
                }
                // Message 2 tells the activity the bind succeeded. A null reply passes null to
                // sendToast, so the message text is left to the activity.
                if (event1 != null) {
                    if (event1.rtnCode == 1)
                        owner.activity.handler.sendMessage(owner.activity.handler.obtainMessage(2));
                    else
                        owner.activity.sendToast(event1.rtnMsg);
                } else
                    owner.activity.sendToast(null);
            } else
                owner.activity.sendToast(event.rtnMsg);
        } else
            owner.activity.sendToast(null);
    }
}
