/*
 * A daily question entry with subject, question id, type, answer text and answer type, made
 * Parcelable. writeToParcel and the Parcel constructor handle the five fields in the same order.
 */
package com.valdeza.toefl.model.exercises.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class ExerciesEverydayQuestionResp implements Parcelable{
    public String subject;
    public long queId;
    public int type;
    public String ans;
    public int ansType;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * queId is written as a long and read with readLong. Changing either side alone misaligns
     * type, ans and ansType.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subject);
        dest.writeLong(this.queId);
        dest.writeInt(this.type);
        dest.writeString(this.ans);
        dest.writeInt(this.ansType);
    }

    public ExerciesEverydayQuestionResp() {
    }

    protected ExerciesEverydayQuestionResp(Parcel in) {
        this.subject = in.readString();
        this.queId = in.readLong();
        this.type = in.readInt();
        this.ans = in.readString();
        this.ansType = in.readInt();
    }

    public static final Parcelable.Creator<ExerciesEverydayQuestionResp> CREATOR = new ExerciesEverydayQuestionRespCreator();
}
