/*
 * Lazily created singleton that looks up one word over the network. fetchWord blocks while it
 * sends a one-entry request, then returns the first result as a Word, or null.
 * fetchWordInBackground runs the same lookup on a new thread through WordFetchTask, which passes
 * the result to MessageBus.
 */
package com.valdeza.toefl.transaction.word;

import com.valdeza.toefl.model.words.Word;
import com.valdeza.toefl.model.words.dto.WordsInfoIndexsReq;
import com.valdeza.toefl.model.words.dto.WordsInfoReq;
import com.valdeza.toefl.model.words.dto.WordsInfoResp;
import com.valdeza.toefl.network.NetworkClient;
import com.valdeza.toefl.network.inteface.IUser;

import java.util.ArrayList;
import java.util.List;

public class WordRepository {

    private static WordRepository instance;
    public static final String TAG = WordRepository.class.getSimpleName();

    public static WordRepository getInstance() {
        if (instance == null) {
            instance = new WordRepository();
        }
        return instance;
    }

    public void fetchWordInBackground(String word) {
        new Thread(new WordFetchTask(this, word)).start();
    }

    public Word fetchWord(String word) {
        WordsInfoReq req = new WordsInfoReq();
        WordsInfoIndexsReq req1 = new WordsInfoIndexsReq();
        req1.word = word;
        List<WordsInfoIndexsReq> list = new ArrayList<>();
        list.add(req1);
        req.words = list;
        WordsInfoResp resp = null;
        // Any failure in the call, runtime errors included, is printed and ends in a null result
        // rather than propagating.
        try {
            resp = NetworkClient.create(IUser.class).wordsInfo(req);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Only code "1" with at least one entry counts as a hit, and entries after the first are
        // ignored.
        if (resp != null && resp.code.equals("1") && resp.data != null && resp.data.size() > 0) {
            return resp.data.get(0).toWord();
        }
        return null;
    }
}
