/*
 * Callback for loading the user's own messages in HomeMessageFragment. A successful body goes to a
 * ParseMessagesTask on another thread. A failure stops the refresh spinner, hides the visitor view
 * and shows a toast. Both paths end with message 0 being sent to the fragment's handler.
 */
package com.valdeza.toefl.ui.fragment.main;

import android.text.TextUtils;
import android.view.View;

import com.valdeza.lib.error.ErrorUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.util.AsyncCallback;
import org.xutils.common.util.LogUtil;

class OwnMessagesCallback extends AsyncCallback {
    final HomeMessageFragment fragment;

    OwnMessagesCallback(HomeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Object obj) {
        // The body must be a String, or this cast throws.
        parseOwnMessages((String) obj);
    }

    protected void parseOwnMessages(final String body) {
        fragment.runInThread(new ParseMessagesTask(this, body));
    }

    @Override
    protected void onFailure(String errorMsg) {
        // With no activity, the callback returns before touching any view, showing a toast or
        // sending message 0.
        if (this.fragment.getActivity() == null) {
            return;
        }
        LogUtil.i("getOwnMessages errorMsg：" + errorMsg);
        this.fragment.refreshLayout.setRefreshing(false);
        this.fragment.visitorView.setVisibility(View.GONE);
        // A null or empty error text falls back to the network-not-working string.
        if (TextUtils.isEmpty(errorMsg)) {
            ErrorUtil.makeToast(this.fragment.getActivity(), R.string.network_not_work);
        } else {
            ErrorUtil.makeToast(this.fragment.getActivity(), errorMsg);
        }
        this.fragment.handler.sendEmptyMessage(0);
    }
}
