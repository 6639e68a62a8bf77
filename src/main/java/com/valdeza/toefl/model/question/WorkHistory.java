/*
 * Parcelable summary of one piece of work: its wkId, secId and queId, integer business and work
 * types, the zsdCode, xkCode and papCode strings, a paper name, an end time and a question number.
 * The Parcel constructor reads the eleven fields back in the same order writeToParcel writes them.
 */
package com.valdeza.toefl.model.question;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkHistory implements Parcelable {
    public long wkId;
    public int businessType;
    public String zsdCode;
    public String xkCode;
    public String papCode;
    public String papName;
    /**
     * An int here, while QuestionRecord keeps its wkType as a string.
     */
    public int wkType; //  任务的类型
    public long secId;
    public long queId;

    /**
     *  结束时间
     */
    public long timeEnd;
    public int queNumber;

    public WorkHistory() {
    }

    /**
     * Reads longs, ints and strings in writeToParcel's order; because values are read by position,
     * a mismatch misreads every field after it.
     */
    protected WorkHistory(Parcel in) {
        wkId = in.readLong();
        businessType = in.readInt();
        zsdCode = in.readString();
        xkCode = in.readString();
        papCode = in.readString();
        papName = in.readString();
        wkType = in.readInt();
        secId = in.readLong();
        queId = in.readLong();
        timeEnd = in.readLong();
        queNumber = in.readInt();
    }

    public static final Creator<WorkHistory> CREATOR = new Creator<WorkHistory>() {
        @Override
        public WorkHistory createFromParcel(Parcel in) {
            return new WorkHistory(in);
        }

        @Override
        public WorkHistory[] newArray(int size) {
            return new WorkHistory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(wkId);
        dest.writeInt(businessType);
        dest.writeString(zsdCode);
        dest.writeString(xkCode);
        dest.writeString(papCode);
        dest.writeString(papName);
        dest.writeInt(wkType);
        dest.writeLong(secId);
        dest.writeLong(queId);
        dest.writeLong(timeEnd);
        dest.writeInt(queNumber);
    }
}
