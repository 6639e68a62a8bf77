/*
 * Holds the record of one answered question and passes it between Android components as a
 * Parcelable. A Parcel stores no field names, so writeToParcel and the Parcel constructor must
 * write and read the fields in the same order and with the same types. CREATOR is the entry point
 * the platform uses to rebuild instances.
 */
package com.valdeza.toefl.model.question.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdeza.toefl.model.homework.Attachment;

import java.util.List;

public class AnswerRecordReq implements Parcelable {
    /**
     * 问题id
     */
    public long queId;

    /**
     * 答案 id
     */
    public int answerId;

    /**
     * 答案内容
     */
    public String answer;

    /**
     * 答案类型
     */
    public int ansType;
    /**
     * 练习id
     */
    public long wkId;

    /**
     * 答题开始时间
     */
    public long timeStart;
    /**
     * 答题结束时间
     */
    public long timeEnd;

    /**
     * 回答的字符数
     */
    public int lenAns;

    public int lenSec;

    /**
     * Written with writeTypedList and read back through Attachment.CREATOR, so every element must
     * be an Attachment. A null list is written as a null marker and comes back null.
     */
    public List<Attachment> attachments;

    /**
     * Prints only the question id, the answer text and the answer type, for logging.
     */
    @Override
    public String toString() {
        return "queid:[" + queId + "] ans:" + answer + " ansType:" + ansType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is queId, answerId, answer, ansType, wkId, timeStart, timeEnd, lenAns,
     * lenSec, attachments. A new field must go in at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.queId);
        dest.writeInt(this.answerId);
        dest.writeString(this.answer);
        dest.writeInt(this.ansType);
        dest.writeLong(this.wkId);
        dest.writeLong(this.timeStart);
        dest.writeLong(this.timeEnd);
        dest.writeInt(this.lenAns);
        dest.writeInt(this.lenSec);
        dest.writeTypedList(this.attachments);
    }

    public AnswerRecordReq() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so a mismatch shifts every later value.
     */
    protected AnswerRecordReq(Parcel in) {
        this.queId = in.readLong();
        this.answerId = in.readInt();
        this.answer = in.readString();
        this.ansType = in.readInt();
        this.wkId = in.readLong();
        this.timeStart = in.readLong();
        this.timeEnd = in.readLong();
        this.lenAns = in.readInt();
        this.lenSec = in.readInt();
        this.attachments = in.createTypedArrayList(Attachment.CREATOR);
    }

    public static final Parcelable.Creator<AnswerRecordReq> CREATOR = new Parcelable.Creator<AnswerRecordReq>() {
        @Override
        public AnswerRecordReq createFromParcel(Parcel source) {
            return new AnswerRecordReq(source);
        }

        @Override
        public AnswerRecordReq[] newArray(int size) {
            return new AnswerRecordReq[size];
        }
    };
}
