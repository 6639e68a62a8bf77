/*
 * Parcelable pair of a creation-time string and a long score.
 */
package com.valdeza.toefl.model.question;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportXData implements Parcelable {
    public String createTime;
    public long score;

    public ReportXData() {
    }

    /**
     * Reads createTime and then score, matching writeToParcel; swapping the two would misread the
     * bytes.
     */
    protected ReportXData(Parcel in) {
        createTime = in.readString();
        score = in.readLong();
    }

    public static final Creator<ReportXData> CREATOR = new Creator<ReportXData>() {
        @Override
        public ReportXData createFromParcel(Parcel in) {
            return new ReportXData(in);
        }

        @Override
        public ReportXData[] newArray(int size) {
            return new ReportXData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createTime);
        dest.writeLong(score);
    }
}
