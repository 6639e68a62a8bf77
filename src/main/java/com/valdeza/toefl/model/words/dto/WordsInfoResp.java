/*
 * Reply to a word lookup. Each data entry holds one word's phonetics, audio, numeric ID,
 * translation and extra senses. toWord turns an entry into the app's Word model.
 */
package com.valdeza.toefl.model.words.dto;

import com.valdeza.toefl.model.BaseResponse;
import com.valdeza.toefl.model.words.Word;

import java.util.List;

/**
 * @description 描述该类作用：单词信息Response
 */
public class WordsInfoResp extends BaseResponse {

    public List<WordsInfoDataResp> data;

    /**
     * A non-static inner class, so creating one directly needs an enclosing WordsInfoResp
     * instance.
     */
    public class WordsInfoDataResp {
        public String word;
        public String phonetica;    // 音标a
        public String phonetice;    // 音标b
        public String audioe;       // 发音e
        public String audioa;       // 发音a
        public int wid;             // 唯一编号
        public String translate;    // 解读

        public List<WordDetSet> wordDetSet;   // 多个词义，额外的词义

        /**
         * Copies the fields one to one and turns the int wid into a String, e.g. 42 becomes "42".
         * The extra senses in wordDetSet are not carried over to the Word.
         */
        public Word toWord() {
            Word word = new Word();
            word.wid = String.valueOf(this.wid);
            word.wordTxt = this.word;
            word.phonetica = this.phonetica;
            word.phonetice = this.phonetice;
            word.audioa = this.audioa;
            word.audioe = this.audioe;
            word.translate = this.translate;
            word.wordTxt = this.word;
            return word;
        }

        /**
         * One extra sense of the word, with its part-of-speech tag, translation text and ID.
         */
        public class WordDetSet {
            public String tp;           // 词类
            public String transate;     // 解读
            public int wid;    // 唯一编号

        }
    }
}
