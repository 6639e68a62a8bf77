/*
 * Reports the result of a word removal request by posting message 33 on the MessageBus. The
 * payload is 2 on success and 3 on any failure.
 */
package com.valdeza.toefl.ui.adapter.review;

import com.valdeza.toefl.common.MessageBus;
import com.valdeza.toefl.model.words.dto.WordRemoveRes;
import com.valdeza.toefl.util.AsyncCallback;

class WordRemoveCallback extends AsyncCallback<WordRemoveRes> {
    final NewWordRemoveClickListener listener;

    WordRemoveCallback(NewWordRemoveClickListener listener_) {
        listener = listener_;
    }

    @Override
    protected void onSuccess(WordRemoveRes result) {
        // Success requires a non-null result whose code is "1". Any other code, or a null result,
        // sends 3.
        if (result != null && result.code.equals("1")) {
            MessageBus.sendMessage(33, 2);
        } else {
            MessageBus.sendMessage(33, 3);
        }
    }

    @Override
    protected void onFailure(String msg) {
        // A transport failure sends the same value 3 as a rejected request, so receivers cannot
        // tell the two cases apart.
        MessageBus.sendMessage(33, 3);
    }
}
