/*
 * Operations, each taking an Android Context, that a user state implementation must supply.
 */
package com.valdeza.toefl.model.user;

import android.content.Context;

public interface UserState {
    void personInfo(Context c);
    void comment(Context c);
    void downloadManager(Context c);
    void classList(Context c);
    void allCommentList(Context c);
    void accountSocalBind(Context c);
    void security(Context c);
}
