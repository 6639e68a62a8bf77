/*
 * One answer option with its selection state. It is parceled so it can travel inside
 * QuestionDetail's ansList and between components.
 */
package com.valdeza.toefl.model.toefl.question;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 答案详情
 */
public class AnswerDetail implements Parcelable{
    /**
     * 答案id
     */
    public String ansId;

    /**
     * 答案内容
     */
    public String ansTxt;

    /**
     * A fresh instance has isChecked false and isRight null until a caller sets them.
     */
    public AnswerDetail() {
    }

    /**
     * 是否选中
     */
    public boolean isChecked;

    /**
     * 是否选择正确的选项
     */
    public String isRight;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ansId, ansTxt, isChecked as one byte, then isRight. The Parcel constructor reads them
     * back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ansId);
        dest.writeString(this.ansTxt);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.isRight);
    }

    protected AnswerDetail(Parcel in) {
        this.ansId = in.readString();
        this.ansTxt = in.readString();
        this.isChecked = in.readByte() != 0;
        this.isRight = in.readString();
    }

    public static final Parcelable.Creator<AnswerDetail> CREATOR = new Parcelable.Creator<AnswerDetail>() {
        @Override
        public AnswerDetail createFromParcel(Parcel source) {
            return new AnswerDetail(source);
        }

        @Override
        public AnswerDetail[] newArray(int size) {
            return new AnswerDetail[size];
        }
    };
}
