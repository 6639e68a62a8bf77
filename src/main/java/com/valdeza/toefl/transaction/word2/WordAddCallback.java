/*
 * Passed to the asynchronous word-add request in WordTransaction.addWord, it receives the parsed
 * WordNewRes on success or an error string on failure.
 */
package com.valdeza.toefl.transaction.word2;

import com.valdeza.toefl.model.words.dto.WordNewRes;
import com.valdeza.toefl.util.AsyncCallback;

class WordAddCallback extends AsyncCallback<WordNewRes> {
    final WordTransaction owner;

    WordAddCallback(WordTransaction owner) {
        this.owner = owner;
    }

    @Override
    protected void onSuccess(WordNewRes res) {
        if (res != null && res.code.equals("1")) {

        }
    }

    @Override
    protected void onFailure(String e) {


    }
}
