/*
 * Holds one answered question (its id, answer type, the user's answer text, the subject code and a
 * QuestionAttr) and moves it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must stay in lockstep, and CREATOR is the entry point the platform uses to
 * rebuild instances.
 */
package com.valdeza.toefl.model.toefl.question.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdeza.toefl.model.toefl.question.QuestionAttr;

/**
 * 题目结果信息
 */
public class AnswerResult implements Parcelable {
    public long queId;
    public int ansType; // 答题类型
    public String uAnswer;  //回答
    public String subject;  //科目S/R/L/W

    public QuestionAttr attr; // 题目属性

    public AnswerResult() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads values back in exactly this order, including the second ansType
        // int, so any change here must be mirrored there.
        dest.writeLong(this.queId);
        dest.writeInt(this.ansType);
        dest.writeString(this.uAnswer);
        dest.writeString(this.subject);
        dest.writeInt(this.ansType);
        dest.writeParcelable(this.attr, 0);
    }

    protected AnswerResult(Parcel in) {
        this.queId = in.readLong();
        this.ansType = in.readInt();
        this.uAnswer = in.readString();
        this.subject = in.readString();
        this.ansType = in.readInt();
        this.attr = in.readParcelable(QuestionAttr.class.getClassLoader());
    }

    public static final Parcelable.Creator<AnswerResult> CREATOR = new Parcelable.Creator<AnswerResult>() {

        @Override
        public AnswerResult createFromParcel(Parcel in) {
            return new AnswerResult(in);
        }

        @Override
        public AnswerResult[] newArray(int size) {
            return new AnswerResult[size];
        }
    };
}
