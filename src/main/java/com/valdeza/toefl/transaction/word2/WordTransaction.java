/*
 * Sends word-add requests to the server and plays word audio through a MediaPlayer that the caller
 * supplies. addWord copies the question id, work id and word text into a new request with a single
 * action record, then posts it asynchronously to "rest/wordsAdd" with a WordAddCallback. playAudio
 * loads a URL into the player and relies on PlayerStartListener to start playback once preparation
 * completes. One lazily created instance is shared.
 */
package com.valdeza.toefl.transaction.word2;

import android.media.MediaPlayer;
import android.util.Log;

import com.valdeza.toefl.model.user.dto.ActionReq;
import com.valdeza.toefl.model.words.Word;
import com.valdeza.toefl.model.words.dto.WordNewReq;
import com.valdeza.toefl.model.words.dto.WordNewRes;
import com.valdeza.toefl.util.ApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.xutils.common.util.LogUtil;

public class WordTransaction {
    public static final String TAG = WordTransaction.class.getSimpleName();
    private static WordTransaction instance;

    public static WordTransaction getInstance() {
        if (instance == null) {
            instance = new WordTransaction();
        }
        return instance;
    }

    public boolean addWord(WordNewReq req) {
        // A new request is built instead of forwarding req, and wid is fixed to "0"; req.word must
        // not be null, because its ids are read here.
        WordNewReq reqobj = new WordNewReq();
        Word word = new Word();
        word.wid = "0";
        word.queId = req.word.queId;
        word.wkId = req.word.wkId;
        reqobj.wordTxt = req.wordTxt;
        reqobj.word = word;

        List<ActionReq> actions = new ArrayList<ActionReq>();

        // One action entry carrying the same ids and word text goes with the request.
        ActionReq actionqreq = new ActionReq();
        actionqreq.actionCode = "1901";
        actionqreq.queId = req.word.queId;
        actionqreq.wkId = req.word.wkId;
        actionqreq.actionContent = req.wordTxt;

        actions.add(actionqreq);

        reqobj.actions = actions;

        // 异步提交，结果由回调处理
        ApiClient.getInstance().requestMoAsync("rest/wordsAdd", reqobj, new WordAddCallback(this), WordNewRes.class);

        // Always returns false, because the call returns before the server answers; the outcome
        // reaches only WordAddCallback.
        return false;
    }

    public void playAudio(String audioUrl, MediaPlayer mediaPlayer) {

        try {
            // If the player is already playing, the call does nothing and the new URL is not
            // loaded.
            if (!mediaPlayer.isPlaying()) {
                // reset returns a used player to the idle state, which setDataSource requires.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioUrl);
                mediaPlayer.setOnPreparedListener(new PlayerStartListener(this));
                // prepareAsync returns at once; playback begins in PlayerStartListener.onPrepared.
                mediaPlayer.prepareAsync();
            }
        } catch (IllegalArgumentException e) {
            LogUtil.e(Log.getStackTraceString(e));
        } catch (SecurityException e) {
            LogUtil.e(Log.getStackTraceString(e));
        } catch (IllegalStateException e) {
            LogUtil.e(Log.getStackTraceString(e));
        } catch (IOException e) {
            LogUtil.e(Log.getStackTraceString(e));
        }

    }


}
