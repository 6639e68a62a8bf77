/*
 * Background task that parses the raw own-messages body into a PushMessageListResp and saves its
 * data in LocalMessageStore. It then sends empty message 0 to HomeMessageFragment's handler.
 */
package com.valdeza.toefl.ui.fragment.main;

import com.valdeza.toefl.model.message.PushMessageListResp;
import com.valdeza.toefl.transaction.message.LocalMessageStore;
import com.valdeza.toefl.util.ApiClient;

class ParseMessagesTask implements Runnable {
    final OwnMessagesCallback outer;
    final String json;

    ParseMessagesTask(OwnMessagesCallback outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public void run() {
        // The body becomes the value of a data key so the parse fills PushMessageListResp.data;
        // for example, a body of [] becomes {data:[]}.
        String ownMessage = "{data:" + json + "}";
        PushMessageListResp resp = ApiClient.getInstance().parseJson(ownMessage, PushMessageListResp.class);
        LocalMessageStore.getInstance().saveMessages(resp.data);

        outer.fragment.handler.sendEmptyMessage(0);
    }
}
