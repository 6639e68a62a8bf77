/*
 * Signed-in implementation of UserState: each action starts its own screen from the given context,
 * where a guest state would send the user to login instead. comment is the one exception: it does
 * nothing, so a caller in this state gets no navigation from it. No fields are held, so one
 * instance can be shared by any number of callers.
 */
package com.valdeza.toefl.transaction.account;

import android.content.Context;
import android.content.Intent;

import com.valdeza.toefl.model.user.UserState;
import com.valdeza.toefl.ui.activity.myclass.MyClassesListActivity;
import com.valdeza.toefl.ui.activity.set.AccountBindActivity;
import com.valdeza.toefl.ui.activity.set.CommentsActivity;
import com.valdeza.toefl.ui.activity.set.PersonInfoActivity;
import com.valdeza.toefl.ui.activity.set.SecurityActivity;
import com.valdeza.toefl.ui.activity.topic.download.DownLoadManagerActivity;

/**
 * 用户登陆后办理的业务
 */
public class LoggedInUserState implements UserState {
    @Override
    public void comment(Context context) {
    }

    @Override
    public void allCommentList(Context context) {
        // The intent names the activity class explicitly, so it resolves inside the app without
        // any intent filter.
        Intent intent = new Intent(context, CommentsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void personInfo(Context context) {
        context.startActivity(new Intent(context, PersonInfoActivity.class));
    }

    @Override
    public void accountSocalBind(Context context) {
        Intent intent = new Intent(context, AccountBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void classList(Context context) {
        context.startActivity(new Intent(context, MyClassesListActivity.class));
    }

    @Override
    public void security(Context context) {
        context.startActivity(new Intent(context, SecurityActivity.class));
    }

    @Override
    public void downloadManager(Context context) {
        context.startActivity(new Intent(context, DownLoadManagerActivity.class));
    }
}
