/*
 * Wraps a list of Word so the whole list can be written to an Android Parcel and rebuilt from it.
 */
package com.valdeza.toefl.model.words;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ListWords implements Parcelable {
    public List<Word> wordsData;

    public List<Word> getWordsData() {
        return wordsData;
    }

    public void setWordsData(List<Word> wordsData) {
        this.wordsData = wordsData;
    }

    /**
     * Lets Parcel readers rebuild a ListWords through the protected Parcel constructor.
     */
    public static final Creator<ListWords> CREATOR = new Creator<ListWords>() {
        @Override
        public ListWords createFromParcel(Parcel in) {
            return new ListWords(in);
        }

        @Override
        public ListWords[] newArray(int size) {
            return new ListWords[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the list with writeTypedList; a null list is written as a marker that reads back
        // as null.
        parcel.writeTypedList(this.wordsData);
    }

    public ListWords() {
    }

    protected ListWords(Parcel in) {
        // Reads with Word.CREATOR in the same layout writeToParcel used, so the two methods must
        // change together.
        this.wordsData = in.createTypedArrayList(Word.CREATOR);
    }

}
