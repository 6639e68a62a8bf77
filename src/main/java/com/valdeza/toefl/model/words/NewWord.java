/*
 * One vocabulary entry in a word list reply. It holds the word text, one question record for the
 * word, and the question/bank links that record review times.
 */
package com.valdeza.toefl.model.words;

import com.valdeza.toefl.model.words.dto.WordsWkVocabQueSet;

import java.util.List;

/**
 * 单词
 */

public class NewWord {

    /**
     * A non-static inner class, so code that creates one needs an enclosing NewWord, as in
     * outer.new QueWord().
     */
    public class QueWord {
        public long queId;
        public long wkId;            // 关联的单词的ID
        public String attrCode;      // 选项index
        public String translate;     // 中文解释
        public String wordFromQueID;
        public String attrName;      // 选项文本
        public String phonetica;     // 音标a
        public String phonetice;     // 音标b
        public String audioe;        // 美国发音mp3下载路径
        public String audioa;        // 英国发音mp3下载路径
        public String lev;           // 复习分级
        public String wid;           // id
        public String timeUpdate;         // 本轮复习主题，供复习排序以及隔天英选复习推送用
        public String remark;        // 备注
        public String attrCat;       // 试题展示类型（0：文字&音频&图片，
//        1：文字&音频（词汇选词义和选词使用此类型），
//        2：文字（统一用于《背诵+默写》本），
//        3：音频（词汇听音选词义此类型未使用，英选中听音选词用此类型））
        public String nameCh;        // 中文名称
        public String shortName;     // 缩写名称
        /**
         * Kept as text, so a check for the correct option compares against "0", not the number 0.
         */
        public String attrType;      // 0:正确选项, 1：错误选项
        public String attrUp;        // 上位
    }

    public String wordTxt;
    public QueWord queWord;
    /**
     * Each entry pairs a question ID with a bank ID and an update stamp; the entries can travel
     * through a Parcel.
     */
    public List<WordsWkVocabQueSet> wkVocabQueSet;
}
