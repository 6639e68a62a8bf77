/*
 * Links a question to a question bank with an update stamp, and can be written to and rebuilt from
 * an Android Parcel.
 */
package com.valdeza.toefl.model.words.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class WordsWkVocabQueSet implements Parcelable {
    public long queId; // 关联试题ID
    public long wkId;  // 题库ID
    public String timeUpdate; // 本轮复习主题，供复习排序以及隔天英选复习推送用
    /**
     * Used by Parcel readers such as createTypedArrayList to rebuild instances through the
     * protected constructor.
     */
    public static final Creator<WordsWkVocabQueSet> CREATOR = new Creator<WordsWkVocabQueSet>() {
        @Override
        public WordsWkVocabQueSet createFromParcel(Parcel in) {
            return new WordsWkVocabQueSet(in);
        }

        @Override
        public WordsWkVocabQueSet[] newArray(int size) {
            return new WordsWkVocabQueSet[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The fields are written in the order queId, wkId, timeUpdate. The Parcel constructor must
        // read them in that same order, or values land in the wrong fields.
        parcel.writeLong(queId);
        parcel.writeLong(wkId);
        parcel.writeString(timeUpdate);
    }

    public WordsWkVocabQueSet() {
    }

    protected WordsWkVocabQueSet(Parcel in) {
        this.queId = in.readLong();
        this.wkId = in.readLong();
        this.timeUpdate = in.readString();
    }
}
