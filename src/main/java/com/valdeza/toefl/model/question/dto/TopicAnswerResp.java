/*
 * One answer option of a question, together with its selection state, passed between components as
 * a Parcelable. writeToParcel and the Parcel constructor share one field order, so the two must
 * change together.
 */
package com.valdeza.toefl.model.question.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每道题的答案
 */
public class TopicAnswerResp implements Parcelable {
    /**
     * 题目id
     */
    public long queId;

    /**
     * 选项id
     */
    public int ansId;

    /**
     * 选项内容
     */
    public String ansContent;

    public String tomeUpdate;

    /**
     * 是否选中
     */
    public boolean isChecked;

    /**
     * 是否选择正确的选项
     */
    public String isRight = "-1";

    /**
     * 二次作答前排除已选择的答案
     */
    public boolean isExclue = false;


    public TopicAnswerResp() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.queId);
        dest.writeInt(this.ansId);
        dest.writeString(this.ansContent);
        dest.writeString(this.tomeUpdate);
        // A boolean is written as a single byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        // isRight is a String, so a null value survives the round trip as null.
        dest.writeString(this.isRight);
        dest.writeByte((byte) (isExclue ? 1 : 0));
    }

    /**
     * Mirrors the write order: queId, ansId, ansContent, tomeUpdate, isChecked, isRight, isExclue.
     * Values read here replace the field defaults, so isRight holds whatever was written, not its
     * "-1" default.
     */
    protected TopicAnswerResp(Parcel in) {
        this.queId = in.readLong();
        this.ansId = in.readInt();
        this.ansContent = in.readString();
        this.tomeUpdate = in.readString();
        this.isChecked = in.readByte() != 0;
        this.isRight = in.readString();
        this.isExclue = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TopicAnswerResp> CREATOR = new Parcelable.Creator<TopicAnswerResp>() {
        @Override
        public TopicAnswerResp createFromParcel(Parcel source) {
            return new TopicAnswerResp(source);
        }

        @Override
        public TopicAnswerResp[] newArray(int size) {
            return new TopicAnswerResp[size];
        }
    };
}
