/*
 * Holds the process-wide current user state, starting as a guest state. Each UserState action
 * forwards to whichever state was last set, so callers use the singleton and change its behaviour
 * with setState. The two static checks test the type of the held state.
 */
package com.valdeza.toefl.transaction.update;

import android.content.Context;

import com.valdeza.toefl.model.user.UserState;
import com.valdeza.toefl.transaction.account.GuestMenuUserState;
import com.valdeza.toefl.transaction.account.GuestUserState;
import com.valdeza.toefl.transaction.account.LoggedInUserState;

public class UserStateHolder implements UserState {

    static UserStateHolder instance = new UserStateHolder();

    public UserState state = new GuestUserState();

    private UserStateHolder() {
    }

    public static UserStateHolder getInstance() {
        return instance;
    }


    public static boolean isGuestState() {
        return getInstance().state instanceof GuestMenuUserState;
    }

    public static boolean isMemberState() {
        return getInstance().state instanceof LoggedInUserState;
    }

    /**
     * Every forwarded action reads the field at call time, so a new state applies to all later
     * calls; the field is also public and can be assigned directly.
     */
    public void setState(UserState state) {
        this.state = state;
    }

    @Override
    public void comment(Context context) {
        state.comment(context);
    }

    @Override
    public void allCommentList(Context context) {
        state.allCommentList(context);
    }

    @Override
    public void personInfo(Context context) {
        state.personInfo(context);
    }

    @Override
    public void accountSocalBind(Context context) {
        state.accountSocalBind(context);
    }

    @Override
    public void classList(Context context) {
        state.classList(context);
    }

    @Override
    public void security(Context context) {
        state.security(context);
    }

    @Override
    public void downloadManager(Context context) {
        state.downloadManager(context);
    }
}
