/*
 * Carries one saved word between Android components as a Parcelable: writeToParcel writes the
 * seven strings and then the two ids, the Parcel constructor reads them back in that same order,
 * and CREATOR is what Android uses to rebuild single instances and arrays.
 */
package com.valdeza.toefl.model.words;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 单词: the word, its phonetics, sounds and translation, and the question and work it was
 * saved from.
 */
public class Word implements Parcelable {
    public String wid;
    public String wordTxt;
    public String phonetica;    // 音标a
    public String phonetice;    // 音标e
    public String audioa;       // 发音a mp3
    public String audioe;       // 发音e mp3
    public String translate;    // 中文解释
    public long queId;
    public long wkId;

    public Word() {
    }

    /**
     * Reads must mirror writeToParcel field for field; a field added, dropped or moved on one side
     * only shifts every later value.
     */
    protected Word(Parcel in) {
        wid = in.readString();
        wordTxt = in.readString();
        phonetica = in.readString();
        phonetice = in.readString();
        audioa = in.readString();
        audioe = in.readString();
        translate = in.readString();
        queId = in.readLong();
        wkId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wid);
        dest.writeString(wordTxt);
        dest.writeString(phonetica);
        dest.writeString(phonetice);
        dest.writeString(audioa);
        dest.writeString(audioe);
        dest.writeString(translate);
        dest.writeLong(queId);
        dest.writeLong(wkId);
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    public static final Parcelable.Creator<Word> CREATOR = new Parcelable.Creator<Word>() {
        @Override
        public Word createFromParcel(Parcel source) {
            return new Word(source);
        }

        @Override
        public Word[] newArray(int size) {
            return new Word[size];
        }
    };
}
