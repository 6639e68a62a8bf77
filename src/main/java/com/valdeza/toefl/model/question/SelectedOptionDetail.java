/*
 * Parcelable record of one chosen answer option: its id, its text and a correctness marker, all
 * kept as strings.
 */
package com.valdeza.toefl.model.question;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectedOptionDetail implements Parcelable {
    public String ansId;
    public String ansTxt;
    /**
     * Kept as a String, not a boolean, and parcelled like the other two strings.
     */
    public String isRight;

    public SelectedOptionDetail() {
    }

    /**
     * Reads ansId, ansTxt and isRight in the same order writeToParcel writes them.
     */
    protected SelectedOptionDetail(Parcel in) {
        ansId = in.readString();
        ansTxt = in.readString();
        isRight = in.readString();
    }

    public static final Creator<SelectedOptionDetail> CREATOR = new Creator<SelectedOptionDetail>() {
        @Override
        public SelectedOptionDetail createFromParcel(Parcel in) {
            return new SelectedOptionDetail(in);
        }

        @Override
        public SelectedOptionDetail[] newArray(int size) {
            return new SelectedOptionDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ansId);
        dest.writeString(ansTxt);
        dest.writeString(isRight);
    }
}
